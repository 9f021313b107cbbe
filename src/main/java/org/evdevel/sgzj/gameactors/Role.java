/*
 * Drives one battle character through its animations: onUpdate runs every frame and onActEnd runs
 * when an animation finishes, and together they move the role along walk paths, land a melee hit
 * on the last FIGHT frame, and return wound, death and skill animations to NORMAL. Damage goes
 * through hit, which scales attack against the target's defence and level, lowers the target's hp,
 * and may kill it or turn an enemy toward the player that hit it. Targets are stored as ids in
 * mubiao and looked up in the World each time they are needed. Near-range attackers that lock onto
 * a role get one of five slots on either side of an ellipse around it; order re-centres those
 * slots and getPoint turns a slot into a clamped screen position.
 */
package org.evdevel.sgzj.gameactors;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Vector2;
import com.evdevel.gdx.core.base.BaseConstant;
import com.evdevel.gdx.core.editor.ArcticAction;
import com.evdevel.gdx.core.interfaces.World;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

import org.evdevel.sgzj.core.ImageSelector;
import org.evdevel.sgzj.drawables.HPSprite;
import org.evdevel.sgzj.entity.RoleData;
import org.evdevel.sgzj.utils.Point;
import org.evdevel.sgzj.utils.Singleton;
import org.evdevel.sgzj.utils.Tools;

public class Role extends ArcticAction{
	public static final int PLAYER = 0;
	public static final int ENEMY  = 1;
	/**
	 * Seeds each new role's Random and is then incremented, so roles get seeds 0, 1, 2 and so on
	 * in the order they are built.
	 */
	public static long timevalue = 0;
	
	/**
	 * Animation indices passed to playAction and reported back as animindex in onUpdate and
	 * onActEnd.
	 */
	public static final int NORMAL = 0;
	public static final int WALKING = 1;
	public static final int FIGHT = 2;
	public static final int WOUND = 3;
	public static final int DEATH = 4;
	public static final int SKILL1= 5;
	public static final int SKILL2 = 6;
	
	public static final int LEFT =  120;
	public static final int RIGHT = 840;
	public static final int TOP = 60;
	public static final int BOTTOM = 480;

	///定义椭圆
	private static float ellipseHalfWidth = 120f;
	/**
	 * The ellipse has half-axes 120 by 50; dis(Role) returns exactly 1 on its edge, and onFight
	 * reaches 121 units in a straight line.
	 */
	private static float ellipseHalfHeight = 50f;
	/**
	 * Horizontal step between stand slots, so slots 1 and 2 sit 100 from the centre and slots 3
	 * and 4 sit 80.
	 */
	private static float pointGap = 20f;
	
	protected World world;
	protected Integer id;
	public String rolename;
	protected float walkdis = 0;//角色运动距离
	protected float walkspeed = 1;//角色步行速度
	protected long fightdelay = 500; //角色攻击间隔
	protected Vector2 dir = new Vector2(0, 0); //角色运行方向

	private int role;
	public RoleData roleData;
	

	//角色的基本攻击力 防御力
	public float basehp;
	public float basemp;
	public float basegongjili;
	public float basefangyuli;
	//角色总攻击力 防御力
	public float gongjili;
	public float fangyuli;

	public void setAsRole(int role) {
		this.role = role;
		
		
	}

	public int getRole() {
		return role;
	}
	public void setSelected(ImageSelector sel) {
		sel.setTarget(this);
	}

	public enum Fight{
		Near,
		Far
	}

	/**
	 * Near attackers locked onto this role, one list per side; each member's mypointindex is its
	 * slot 0..4 and is unique within its list.
	 */
	public List<Role> rightRoles = new ArrayList<Role>();//给自己的目标列表
	protected List<Role> leftRoles  = new ArrayList<Role>();
	public Fight fight = Fight.Near; //近战 远程

	protected float cx;
	private boolean left = false;
	/**
	 * Offsets from the locked role: slot 0 is the tip (-120, 0), odd slots lie above and even
	 * slots below; Y(-100) ≈ 27.6 and Y(-80) ≈ 37.3, giving (-100, ±27.6) and (-80, ±37.3).
	 */
	public final Point[] leftpoints = {P(-ellipseHalfWidth, 0),
			P(-ellipseHalfWidth + pointGap, Y(-ellipseHalfWidth + pointGap)),
			P(-ellipseHalfWidth + pointGap, -Y(-ellipseHalfWidth + pointGap)),
			P(-ellipseHalfWidth + pointGap * 2, Y(-ellipseHalfWidth + pointGap * 2)),
			P(-ellipseHalfWidth + pointGap * 2, -Y(-ellipseHalfWidth + pointGap * 2))
	};
	public final Point[] rightpoints = {P(ellipseHalfWidth, 0),
			P(ellipseHalfWidth - pointGap, Y(ellipseHalfWidth - pointGap)),
			P(ellipseHalfWidth - pointGap, -Y(ellipseHalfWidth - pointGap)),
			P(ellipseHalfWidth - pointGap * 2, Y(ellipseHalfWidth - pointGap * 2)),
			P(ellipseHalfWidth - pointGap * 2, -Y(ellipseHalfWidth - pointGap * 2))
	};
	/**
	 * Slot this role holds in its lock target's side list; the left flag tells which list.
	 */
	protected int mypointindex = 0;
	protected Point targetPoint;
	protected Role lockRole;
	protected Random random = new Random(timevalue++);
	protected long lastfight;
	protected Map<Role , float[]> pointMap = new HashMap<Role, float[]>();
	protected float maxX ;
	protected float minX ;

	public Role() {
	}
	
	public Role(Anim[] anims, TextureRegion... texs) {
		super(anims, texs);
		// Sprites start at scaleX -1; act later flips only the sign, toward the target or the
		// walking direction.
		setScaleX(-1);
	}
	
	@Override
	protected void onUpdate(float delta,int animindex, int frameIndex, int framsize, boolean started) {
		switch (animindex) {
		case WALKING:
			walk(delta);
			break;
		case FIGHT:
			// The target is looked up by id every frame, so a target missing from the world yields
			// null and no hit lands.
			Role target = world.findRole(mubiao);
			if(target != null && target.hp >0 ){
				// Damage lands once per swing, on the last frame, and only after the animation has
				// started.
				if(started && frameIndex == framsize - 1){
					onFight(target);
				}
			}
			break;
		default:
			break;
		}
	}
	
	
	//发动攻击时的处理
	protected void onFight(Role target){
		if(target.hp <= 0) return;

		float dx, dy;
		dx = getX() - target.getX();
		dy = getY() - target.getY();
		float dis = (float) Math.sqrt(dx * dx + dy *dy);
		
		// Reach is 121, so a target standing at the slot-0 tip 120 away is hit; one that has moved
		// further away is silently missed.
		if( dis > ellipseHalfWidth +1) return;
		sound_att();
		hit(0, target);
	}
	//一个动作播放完成后的回调
	@Override
	protected void onActEnd(int animindex , float delta) {
		switch (animindex) {
		case NORMAL:
			if(!world.isGameOver()){
				normal();
			}
			break;
		case WALKING:
			//continue walking 
			walk(delta);
			break;
		case FIGHT:
			//continues fight
			fight();
			break;
		case WOUND:
			//stand;
			playAction(NORMAL);
			break;
		case DEATH://death action end 
			death();
			break;
			// Skills run at speed 110 (set in playAction); ending one restores 100 and stamps
			// lastfight with the time the skill ended.
			case SKILL1:
			setSpeed(100);
			lastfight = System.currentTimeMillis();
			playAction(NORMAL);
			break;
			case SKILL2:
			setSpeed(100);
			lastfight = System.currentTimeMillis();
			playAction(NORMAL); 
			break;
		default:
			break;
		}
	}
	//正常状态时
	protected void normal(){
		
	}

	@Override
	public void walkTo(float x, float y ,float speed , Runnable runnable) {
		// A speed of zero or less keeps the previous walkspeed.
		if(speed > 0)this.walkspeed = speed;
		  walkTo(x, y);
		  // Assigned after walkTo, so it replaces any pending callback; the two-argument walkTo
		  // leaves runnable alone.
		  this.runnable = runnable;
	}
	public void walkTo(float x, float y) {
		// dir becomes a unit vector and walkdis the remaining length; walking to the current
		// position gives walkdis 0, and the next update ends the walk.
		dir.x = x - getX();
		dir.y = y - getY();
		walkdis = dir.len();
		dir.nor();
		if(getAnimIndex() != WALKING){
			playAction(WALKING);
		}
	}
	public Runnable runnable;
	protected final void updateWalk(float dt){//deltatime: frame interval
		if(walkdis <= 0){
			walkdis = 0;
			state = 0;
			// NORMAL plays before the callback, so a walk the callback starts keeps WALKING.
			playAction(NORMAL);
			if(runnable != null){
				// runnable is cleared before it runs, so a callback can set a new one without
				// being run a second time.
				Runnable r = runnable;
				runnable = null;
				r.run();
			}
		}else{
			// Distance per update: at walkspeed 1 and dt 0.016 the role moves 1.6 units.
			float tick = walkspeed * dt * 100;
			// The last step covers only what remains, so the role stops exactly on the point;
			// walkdis then goes to zero or below and the next update takes the stop branch.
			if(walkdis <= tick){
				setX(getX() + walkdis * dir.x);
				setY(getY() + walkdis * dir.y);
			}else{
				setX(getX() + dir.x * tick);
				setY(getY() + dir.y * tick);
			}
			walkdis -= tick;
		}
	}
	protected void walk(float dt) {
		updateWalk(dt);
	}
	
	protected int state = 0;
  
	
	/**
	 * Same as walkTo(x, y), but it leaves walkspeed and runnable untouched.
	 */
	protected void back(float x, float y) {
		dir.x = x - getX();
		dir.y = y - getY();
		walkdis = dir.len();
		dir.nor();
		if(getAnimIndex() != WALKING){
			playAction(WALKING);
		}
	}
	
	
	@Override
	public void playAction(int index) {
		// After DEATH has played, every later playAction is ignored; only forceAction gets past
		// this.
		if(death) return;
		if(index == WOUND &&( getAnimIndex() == SKILL1 || getAnimIndex() == SKILL2) )return; //技能时不受伤害
		if(index == DEATH){
			removeSkillIcons();
			death = true;
		}
		if(index == SKILL1|| index == SKILL2){
			this.setSpeed(110);
		}
		super.playAction(index);
	}
	public void forceAction(int index){
		super.playAction(index);
	}
	protected void wound() {
		setSpeed(100);
		if(getRole() == ENEMY){
			// Enemies shift 2 units toward the side their scaleX sign points to.
			int x = (getScaleX() > 0 ? 1 : -1);
			setX(getX() + x * 2);
		}
		playAction(NORMAL);
	}

	protected void skill1() {
		playAction(NORMAL);
	}

	protected void skill2() {
		if(isActionEnd()){
			playAction(NORMAL);
		}
	}

	/**
	 * Returns a normalized ellipse measure, not a distance: 1 on the edge and below 1 inside. For
	 * example, dx 60 and dy 25 give 3600/14400 + 625/2500 = 0.5.
	 */
	public float dis(Role target) {
		float dx, dy;
		dx = getX() - target.getX();
		dy = getY() - target.getY();
		float a = ellipseHalfWidth * ellipseHalfWidth;
		float b = ellipseHalfHeight * ellipseHalfHeight;
		float nearDis = dx * dx / a + dy * dy / b;
		return nearDis;
	}

	public float dis(float[] point) {
		float dx, dy;
		dx = getX() - point[0];
		dy = getY() - point[1];
		return (float) Math.sqrt(dx * dx + dy *dy);
	}

	public void setFightdelay(long d) {
		fightdelay = d;
	}
	
	public void setWorld(World world) {
		this.world = world;
	}

	public World getWorld() {
		return world;
	}

	public Integer getId() {
		return id;
	}

	public void setId(Integer id) {
		this.id = id;
	}

	protected Integer mubiao;
	public Integer getMubiao() {
		return mubiao;
	}

	/**
	 * Half-height at x of an ellipse with semi-axis a along x and b across it; for |x| > a,
	 * Math.sqrt gets a negative value and returns NaN.
	 */
	public float ellipseY(float x, float a, float b) {
		float by2 = b * b * (1 - x * x / (a * a));
		return (float) Math.sqrt(by2);
	}


	protected void fight() {
		playAction(NORMAL);
	}

	protected void run() {
		state = 2;
	}

	public long getDelay() {
		// With the default fightdelay of 500 this yields 500 to 1499 ms.
		return random.nextInt(1000) + fightdelay;
	}
 
	public void lock(Role lockRole) {
		// Only a change of target has any effect, so locking the same role again keeps its slot.
		if(lockRole != this.lockRole){
			if(this.lockRole != null){
				this.lockRole.unLock(this);
			}
			this.lockRole = lockRole; 
			// Far-range roles record the lock but take no slot around the target.
			if(lockRole != null && this.fight == Fight.Near){
				this.lockRole.addNearRole(this);
			}
		}
	}

	protected void addNearRole(Role role) {
		boolean left = false;
		// Removing the role first keeps a re-added attacker from appearing twice; it may land on
		// the other side this time.
		if(rightRoles.remove(role)){
			order(rightRoles);
		}else if(leftRoles.remove(role)){
			order(leftRoles);
		}
		if(role != null && role.fight == Fight.Near){
			// An attacker on the left goes left unless the left list is fuller; one on the right
			// goes left only when the left list is strictly smaller. A tie therefore sends the
			// attacker to its own side.
			if(role.getX() < getX()){
				if(leftRoles.size() <= rightRoles.size()){
					left = true;
				}
			}else if(leftRoles.size() < rightRoles.size()){
				left = true;
			}
			if(left){
				add(role, leftRoles);
			}else{
				add(role, rightRoles);
			}
		}
	}

	private void add(Role role, List<Role> n) {
		int i = 0;
		// Finds the lowest slot index no member of the list uses.
		for(i =0 ;i < 5 ;i++){
			boolean v = true;
			for(Role r : n){
				if(i == r.mypointindex){
					v = false;
					break;
				}
			}
			if(v){
				break;
			}
		}
		// When all five slots are taken the role is not added and keeps its old mypointindex.
		if(i < 5){
			role.mypointindex = i;
			role.left = n == leftRoles;
			n.add(role);
			order(n);
		}
	}
 
	protected void unLock(Role role) {
		if(leftRoles.remove(role))
			order(leftRoles);
		else if(rightRoles.remove(role))
			order(rightRoles);
	}

	protected void death() {
		// The dead role leaves the world and gives up its slot around its target.
		world.death(this);
		Role target = world.findRole(mubiao);
			if(target != null)
				target.unLock(this);
	}

	/*加血*/
	public void onZhiliao(int zhiliaohp){
		// Healing is capped at maxhp; a negative amount lowers hp without any death check.
		this.hp += zhiliaohp;
		if(this.hp > maxhp){
			this.hp = maxhp;
		}
	}
	
	private void onWound(Role attacker ,float shanghai){
		// Damage text is rounded up, so 12.3 shows as "13".
		world.dropBlood(this,(int) Math.ceil(shanghai) + "");
		this.hp -= shanghai;
		System.out.println(rolename+" sh "+shanghai);
		if(hp <= 0){
			hp = 0;
			playAction(DEATH);
			sound_dead();
		}else if(role == ENEMY && attacker.role == PLAYER){
			Role target = world.findRole(mubiao);
			// An enemy turns to the player that hit it unless its current target still exists and
			// is aiming back at it.
			if(target == null || target.mubiao != id){
				setMubiao(attacker.getId());
			}
		}
	}
	/*得到锁定角色的攻击位置*/
	private float[] calculationPoint(Point p){
		// Works on a copy so the shared slot Point stays unchanged. It clamps so the absolute
		// point stays within the base screen size: a role at x 10 with offset -120 gets offset
		// -10, which is x 0.
		Point temp = new Point(p.x, p.y);
		if(temp.y + getY() > BaseConstant.BASE_HEIGHT){
			temp.y = BaseConstant.BASE_HEIGHT - getY();
		}else if(temp.y+ getY() < 0){
			temp.y = -getY();
		}
		if(temp.x + getX() > BaseConstant.BASE_WIDTH){
			temp.x = BaseConstant.BASE_WIDTH - getX();
		}else if(temp.x + getX() < 0){
			temp.x = -getX();
		}
		return new float[]{temp.x + getX(), temp.y + getY() };
	}
	public float[] getPoint(Role role) {
		int index = role.mypointindex;
		Point p;
		float[] point;
		if(index > -1){
			if(role.left){
				// With exactly two roles on a side, the fixed slots give way to a pair at y ±20, x
				// = X(20) ≈ 110. r1 is the member not in slot 0; an odd (upper) slot gives r1 +20
				// and the other role -20, otherwise the reverse, which keeps their vertical order.
				if(leftRoles.size() == 2){
					Role r0 = leftRoles.get(0);Role r1 = leftRoles.get(0);
					if(r0.mypointindex == 0)
						r1 = leftRoles.get(1);
					float y;
					if (r1.mypointindex%2 != 0){
						if(r1 == role){
							y = 20;
						}else{
							y = -20;
						}
					}else{
						if(r1 == role){
							y = -20;
						}else{
							y = 20;
						}
					}
					p = new Point();
					p.x = -ellipseY(y, ellipseHalfHeight, ellipseHalfWidth);
					p.y = y;
				}else{
					p = leftpoints[index];
				}
			}else{
				// Mirror of the left-side pair placement, on +x.
				if(rightRoles.size() == 2){
					Role r0 = rightRoles.get(0);Role r1 = rightRoles.get(0);
					if(r0.mypointindex == 0)
						r1 = rightRoles.get(1);
					float y;
					if (r1.mypointindex%2 != 0){
						if(r1 == role){
							y = 20;
						}else{
							y = -20;
						}
					}else{
						if(r1 == role){
							y = -20;
						}else{
							y = 20;
						}
					}
					p = new Point();
					p.x = ellipseY(y, ellipseHalfHeight, ellipseHalfWidth);
					p.y = y;
				}else{
					p = rightpoints[index];
				}
			}
			point = calculationPoint(p);
		}else{
			// A negative slot registers the role through addNearRole and computes its point again.
			addNearRole(role);
			point = getPoint(role);
		}
		return point;
	}
	
	protected boolean flow = false;
	public synchronized void setMubiao(Integer id) {
		this.mubiao = id;
		if(id == null){
			flow = false;
		}
		// An id the world does not find becomes lock(null), which releases the slot on the old
		// target.
		lock(world.findRole(id));
	}
	protected void clearPoint() {

	}
	//重新分配roles的站位, 中间的放到0号位, 其余交替放到两侧
	public void order (List<Role> rolesrc){
		
		Role[] roles = new Role[5];
		// Roles are placed by their current slot, then read top to bottom (slots 3, 1, 0, 2, 4)
		// into buf.
		for(Role r : rolesrc){
			roles[r.mypointindex] = r;
		}
		int[] index = new int[5];
		index[0] = 3;
		index[1] = 1;
		index[2] = 0;
		index[3] = 2;
		index[4] = 4;
		Role[] buf = new Role[5];
		int j = 0;
		for(int i = 0 ; i < index.length ; i++){
			if(roles[index[i]] != null){
				buf[j++] = roles[index[i]];
			}
		}
		for(int i = 0 ; i < 5 ; i++){
			roles[i] = null;
		}
		if(j != 0){
			// The middle of buf takes slot 0, the roles above it take odd slots going outward, and
			// those below take even slots. For example, with a, b, c from top to bottom, s = 1, so
			// b gets 0, a gets 1 and c gets 2.
			int s= (j - 1) / 2;
			roles[0] = buf[s];
			roles[0].mypointindex = 0;
			int k = 1;
			int i = s - 1;
			while(i > -1 && k < 5){
				roles[k] = buf[i];
				if(roles[k] != null)roles[k].mypointindex = k;
				k = k + 2;
				i --;
			}
			k = 2;
			i = s + 1;
			while(i < 4 && k < 5){
				roles[k] = buf[i];
				if(roles[k] != null)roles[k].mypointindex = k;
				i ++;
				k = k + 2;
			}
		}
	}
	
	public boolean death = false;
	
	public HPSprite hpbar;
	@Override
	public void act(float delta) {
		if(!Singleton.getIntance().isPause()){
		// Facing is updated only while walking, fighting or using a skill; standing, wounded and
		// dead roles keep their facing.
		if(getAnimIndex() != NORMAL && getAnimIndex() != DEATH && getAnimIndex() != WOUND){
			Role target = world.findRole(mubiao);
			Float ax = null;
			if(target != null && Math.abs(target.getX() - getX()) <= ellipseHalfWidth && Math.abs(target.getY() - getY()) <= ellipseHalfHeight)
				ax = target.getX() - getX();
			else{
				if(target != null){
					ax = target.getX() - getX();
				}else if(dir != null){
					if(walkdis > 0)
						ax = dir.x;
				}
			}
			
			if( ax != null){
				// A target to the right (ax > 0) gives a negative scaleX.
				if(ax > 0){
					setScaleX(-Math.abs(getScaleX()));
				}else if(ax < 0){
					setScaleX(Math.abs(getScaleX()));
				}
			}
			
		} }
		// Runs even while the game is paused.
		super.act(delta);
	}
	/*得到x轴上某点椭圆的方程*/
	public float Y(float x){
		return ellipseY(x, ellipseHalfWidth, ellipseHalfHeight);
	}
	public float X(float y){
		return ellipseY(y, ellipseHalfHeight, ellipseHalfWidth);
	}
	public static Point P(float x,float y){
		return new Point(x, y);
	}

	public int lev = 1;
	public int getLev() {
		return lev;
	}

	public void setLev(int lv) {
		this.lev = lv;
	}

	/**
	 * Default stats used until setHeroData or other code overwrites them.
	 */
	public float hp = 1000;
	public float maxhp = 1000;
	public float mp = 1000;
	public float maxmp = 1000;

	
	
	private void onWound(float jinengshanghai, Role target) { //技能伤害
		// This role deals the damage and target takes it. The lev must be at least 1 to index
		// Tools.data. A damage result of 0 or less becomes a random 1..10, and hpbar must already
		// be set.
		float sh = this.gongjili / target.fangyuli * (Tools.data[this.lev - 1] + jinengshanghai);
		if(sh <= 0)
			sh = new Random(System.currentTimeMillis()).nextInt(10) + 1;
		hpbar.restTick();
		target.onWound(this, sh);
	}
	// 击中 1 技能伤害  2 角色
	public void hit(float jinengshanghai, Role target){
		// onFight passes 0, so a basic attack's damage comes from the level table and the
		// attack/defence ratio alone.
		onWound(jinengshanghai, target);
	}

	public void setHeroData() {
		// The base stats must already be set; totals are base plus equipment, and hp and mp are
		// refilled to their new maximums.
		RoleData data = Singleton.getIntance().getHero().getData();
		roleData = data;
		this.setLev(data.lev);
		gongjili = basegongjili + data.weapongongjili;
		fangyuli = basefangyuli + data.defensefangyuli;
		maxhp = basehp + data.defensehp;
		maxmp = basemp + data.defensemp;
		hp = maxhp;
		mp = maxmp;
		System.out.println(rolename+" hp="+maxhp);
		System.out.println(rolename+" mp="+maxmp);
		System.out.println(rolename+" 总攻击力="+gongjili);
		System.out.println(rolename+" 总防御力="+fangyuli);
	}
	public void updateMP(){
		
	}
	public void showSkillIcons(){
		
	}
	public void removeSkillIcons(){
		
	}
	public void sound_att(){
		
	}
	public void sound_dead(){
		
	}
	public void sound_spell(){
		
	}

}
