/*
 * Holds one player's account record: login and display name, win and loss counts, stage values,
 * two coin balances, level and experience, energy, challenge and ranking values, daily login and
 * money-tree counters, and two long-typed time values. Every field is public, and each getter or
 * setter only reads or writes its own field, so direct field access and the accessors are
 * interchangeable. Unset ints and longs read 0, strings read null and the boolean reads false.
 */
package org.evdevel.sgzj.entity;

/**
 * UserInfo
 * 用户基本信息（玩家操作类型实体）
 * 
 */
public class UserInfo {
	
	/**
	 * No field is range-checked; ids, counts and balances take zero or negative values exactly as
	 * given.
	 */
	public int user_id;    				//用户ID
	public String user_loginname; 			//用户登陆帐号
	public String user_nickname;			//用户昵称
	public int user_win;   				//胜利次数
	public int user_lose;  				//失败次数
	public int user_max_task;				//马上要战斗的关卡
	public int user_progress; 				//最大关卡数
	public int user_mcoin;					//摇钱树收取的钱币
	public int user_hcoin;					//绑定金钱
	public int user_isteach;				//教学状态
	public int user_level;					//用户战斗等级（账号等级）
	public int user_exp;   				//用户经验
	/**
	 * isFriend is an int, not a boolean; the class gives no meaning to its values and only stores
	 * them.
	 */
	public int isFriend;
	public String user_password; 			//用户密码
	public int user_profession; 			//职业
	/**
	 * Being a boolean, isMall uses the bean accessor names isMall() and setMall(), so bean-style
	 * tools see this property as mall.
	 */
	public boolean isMall;                 //是否能进入商场
	public int remain_times;				//用户剩余历史挑战次数
	public int user_energy;				//用户当前能量值（行动力）
	public int user_role;					//当前经典比武角色类型
	public int user_unlock_role;			//解锁的娥皇信息
	public int user_best_history;			//通过历史挑战获得的最高称号
	public int user_last_win;				//上次历史挑战通过的战斗ID
	public int user_title_task;			//通过模板战斗获得的最高称号
	public int user_runk;					//用户天梯排名
	public int lianxu_denglu;				//连续登录天数
	public int islianxu_denglu;			//连续登录领取奖励
	public int yaoqianshu;					//摇钱树收取的次数
	/**
	 * leiji_shijian and last_update are long, and their accessors take and return long; copying
	 * either into an int would truncate large values.
	 */
	public long leiji_shijian;				//累计在线时  间戳
	/**
	 * Also a long.
	 */
	public long last_update;				//待刷新时间间隔
	/**
	 * leiji_jiangli has no inline note; it is read and written only through the field itself or
	 * getLeiji_jiangli and setLeiji_jiangli.
	 */
	public int leiji_jiangli;		
	
	
	/**
	 * Every accessor returns or assigns its field directly, with no copy, validation or clamping,
	 * so a null string stays null.
	 */
	public long getLast_update() {
		return last_update;
	}

	public void setLast_update(long last_update) {
		this.last_update = last_update;
	}

	public long getLeiji_shijian() {
		return leiji_shijian;
	}

	public void setLeiji_shijian(long leiji_shijian) {
		this.leiji_shijian = leiji_shijian;
	}

	public int getLeiji_jiangli() {
		return leiji_jiangli;
	}

	public void setLeiji_jiangli(int leiji_jiangli) {
		this.leiji_jiangli = leiji_jiangli;
	}

	public int getLianxu_denglu() {
		return lianxu_denglu;
	}

	public void setLianxu_denglu(int lianxu_denglu) {
		this.lianxu_denglu = lianxu_denglu;
	}

	public int getIslianxu_denglu() {
		return islianxu_denglu;
	}

	public void setIslianxu_denglu(int islianxu_denglu) {
		this.islianxu_denglu = islianxu_denglu;
	}

	public int getYaoqianshu() {
		return yaoqianshu;
	}

	public void setYaoqianshu(int yaoqianshu) {
		this.yaoqianshu = yaoqianshu;
	}

	public int getUser_role() {
		return user_role;
	}

	public void setUser_role(int user_role) {
		this.user_role = user_role;
	}

	public int getUser_unlock_role() {
		return user_unlock_role;
	}

	public void setUser_unlock_role(int user_unlock_role) {
		this.user_unlock_role = user_unlock_role;
	}

	public int getUser_best_history() {
		return user_best_history;
	}

	public void setUser_best_history(int user_best_history) {
		this.user_best_history = user_best_history;
	}

	public int getUser_last_win() {
		return user_last_win;
	}

	public void setUser_last_win(int user_last_win) {
		this.user_last_win = user_last_win;
	}

	public int getUser_title_task() {
		return user_title_task;
	}

	public void setUser_title_task(int user_title_task) {
		this.user_title_task = user_title_task;
	}

	public int getUser_runk() {
		return user_runk;
	}

	public void setUser_runk(int user_runk) {
		this.user_runk = user_runk;
	}

	public int getIsFriend() {
		return isFriend;
	}

	public void setIsFriend(int isFriend) {
		this.isFriend = isFriend;
	}

	public String getUser_password() {
		return user_password;
	}

	/**
	 * The password string is stored exactly as passed in, with no change.
	 */
	public void setUser_password(String user_password) {
		this.user_password = user_password;
	}

	public int getUser_profession() {
		return user_profession;
	}

	public void setUser_profession(int user_profession) {
		this.user_profession = user_profession;
	}

	public boolean isMall() {
		return isMall;
	}

	public void setMall(boolean isMall) {
		this.isMall = isMall;
	}

	public int getRemain_times() {
		return remain_times;
	}

	public void setRemain_times(int remain_times) {
		this.remain_times = remain_times;
	}

	public int getUser_energy() {
		return user_energy;
	}

	public void setUser_energy(int user_energy) {
		this.user_energy = user_energy;
	}

	/**
	 * @return user_id    用户ID
	 */
	public int getUser_id() {
		return user_id;
	}

	/**
	 * @param user_id    用户ID
	 */
	public void setUser_id(int user_id) {
		this.user_id = user_id;
	}

	/**
	 * @return user_loginname    用户登陆帐号
	 */
	public String getUser_loginname() {
		return user_loginname;
	}

	/**
	 * @param user_loginname    用户登陆帐号
	 */
	public void setUser_loginname(String user_loginname) {
		this.user_loginname = user_loginname;
	}

	/**
	 * @return user_nickname    用户昵称
	 */
	public String getUser_nickname() {
		return user_nickname;
	}

	/**
	 * @param user_nickname    用户昵称
	 */
	public void setUser_nickname(String user_nickname) {
		this.user_nickname = user_nickname;
	}

	/**
	 * @return user_win    胜利次数
	 */
	public int getUser_win() {
		return user_win;
	}

	/**
	 * @param user_win    胜利次数
	 */
	public void setUser_win(int user_win) {
		this.user_win = user_win;
	}

	/**
	 * @return user_lose    失败次数
	 */
	public int getUser_lose() {
		return user_lose;
	}

	/**
	 * @param user_lose    失败次数
	 */
	public void setUser_lose(int user_lose) {
		this.user_lose = user_lose;
	}

	public int getUser_max_task() {
		return user_max_task;
	}

	/**
	 * user_max_task and user_progress are independent ints; setting one never updates the other.
	 */
	public void setUser_max_task(int user_max_task) {
		this.user_max_task = user_max_task;
	}

	public int getUser_progress() {
		return user_progress;
	}

	public void setUser_progress(int user_progress) {
		this.user_progress = user_progress;
	}

	public int getUser_mcoin() {
		return user_mcoin;
	}

	public void setUser_mcoin(int user_mcoin) {
		this.user_mcoin = user_mcoin;
	}

	/**
	 * @return user_hcoin    绑定游戏币
	 */
	public int getUser_hcoin() {
		return user_hcoin;
	}

	/**
	 * @param user_hcoin    绑定游戏币
	 */
	public void setUser_hcoin(int user_hcoin) {
		this.user_hcoin = user_hcoin;
	}

	/**
	 * @return user_isteach    教学状态
	 */
	public int getUser_isteach() {
		return user_isteach;
	}

	/**
	 * @param user_isteach    教学状态
	 */
	public void setUser_isteach(int user_isteach) {
		this.user_isteach = user_isteach;
	}

	/**
	 * @return user_level    用户战斗等级（账号等级）
	 */
	public int getUser_level() {
		return user_level;
	}

	/**
	 * @param user_level    用户战斗等级（账号等级）
	 */
	public void setUser_level(int user_level) {
		this.user_level = user_level;
	}

	/**
	 * @return user_exp    用户经验
	 */
	public int getUser_exp() {
		return user_exp;
	}

	/**
	 * @param user_exp    用户经验
	 */
	public void setUser_exp(int user_exp) {
		this.user_exp = user_exp;
	}

	
	
	
}
