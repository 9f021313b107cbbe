/*
 * Role40 is a Player subclass that gives the roles extending it a per-level stat table and a
 * shared idle routine. getData returns the table row for the current lev. normal keeps the current
 * target or picks a random enemy as the target. It walks toward the target until it is within
 * distance 1, then starts FIGHT no more often than getDelay milliseconds allow, tracking the time
 * in lastfight. The sound hooks play boss sounds, and subclasses may override them.
 */
package org.evdevel.sgzj.hero;

import com.evdevel.gdx.core.GameManager;

import java.util.List;

import org.evdevel.sgzj.assets.LoadPubAssets;
import org.evdevel.sgzj.gameactors.Player;
import org.evdevel.sgzj.gameactors.Role;

public class Role40 extends Player {
	// stats per level, indexed by lev-1
	public static final int data[][]={
		{49,25,27,16},
		{53,26,29,17},
		{57,28,32,18},
		{60,30,34,19},
		{64,32,36,20},
		{68,34,38,21},
		{71,36,40,23},
		{75,37,42,24},
		{80,40,45,25},
		{86,43,47,27},
		{92,46,49,28},
		{97,49,51,30},
		{103,51,53,31},
		{108,54,55,33},
		{114,57,58,34},
		{122,61,62,36},
		{131,65,66,39},
		{139,70,70,41},
		{148,74,75,43},
		{156,78,79,45},
		{165,82,83,47},
		{173,87,87,50},
		{184,92,91,53},
		{196,98,96,55},
		{207,103,100,58},
		{218,109,104,61},
		{230,115,108,64},
		{241,120,113,67},
		{252,126,117,69},
		{263,132,121,72},
		{286,143,132,78},
		{309,155,142,83},
		{332,166,152,88},
		{355,177,162,94},
		{378,189,173,99},
		{401,200,183,105},
		{430,215,193,111},
		{460,230,204,118},
		{490,245,214,125},
		{520,260,224,132},
		{550,275,235,138},
		{579,290,245,145},
		{609,305,255,152},
		{654,327,296,162},
		{700,350,336,172},
		{745,373,376,181},
		{790,395,417,191},
		{836,418,457,201},
		{881,441,498,211},
		{926,463,538,221},
	};

	public Role40(String name) {
		super(name);
	}

	@Override
	public int[] getData() {
		// lev 1 maps to row 0, so lev must be between 1 and 50; lev 0 or 51 throws
		// ArrayIndexOutOfBoundsException.
		return data[lev-1];
	}

	@Override
	protected void normal() {
		Role role = world.findRole(mubiao);
		// min is only read when role is non-null, and in that case it has always been set to the
		// real distance.
		float min=0;
		if(role==null){
			// flow stays false until a target is held, and is then set true below.
			flow=false;
			// no target: try a random enemy, accepted only if inside the playfield
			List<Role> roles = getWorld().findRoles(ENEMY);
			if(roles.size()>0){
				min = 2;
				Role r = roles.get(random.nextInt(roles.size()));
				float dis = dis(r);
				if(r.getX()>50&&r.getX()<900&&r.getY()>50&&r.getY()<400){
					min=dis;
					role=r;
					setMubiao(role.getId());
				}
			}else{
				min=0;
			}
		}else{
			min = dis(role);
		}
		if(role!=null){
			flow=true;
			// The role attacks only within distance 1: a distance of 0.8 fights, while 1.5 walks
			// toward the target.
			if(1>=min){
				long now = System.currentTimeMillis();
				
				// reset if the clock went backwards
				if(now<lastfight){
					lastfight=now;
				}
				// With a delay of 1000, an attack at time t means a check at t+600 waits and a
				// check at t+1000 fights.
				if (now - lastfight >= getDelay()) {
					lastfight=now;
					playAction(FIGHT);
				}
			}else{
				walkTo(role.getX(), role.getY(), walkspeed);
			}
		}
	}
	@Override
	public void sound_att() {
		GameManager.getIntance().getListener().playSound(
				LoadPubAssets.sound_bossgongji);

	}

	@Override
	public void sound_spell() {
		GameManager.getIntance().getListener().playSound(
				LoadPubAssets.sound_bossshifa);

	}

	@Override
	public void sound_dead() {
		GameManager.getIntance().getListener().playSound(
				LoadPubAssets.sound_nanzhusi);

	}
}
