-- The server database sgzj_server.sqlite, made by the build into the assets.
CREATE TABLE user (
  user_id INTEGER PRIMARY KEY AUTOINCREMENT,
  user_loginname TEXT NOT NULL UNIQUE,
  user_password TEXT NOT NULL,
  user_nickname TEXT NOT NULL UNIQUE,
  user_win INTEGER NOT NULL DEFAULT 0,
  user_lose INTEGER NOT NULL DEFAULT 0,
  user_max_task INTEGER NOT NULL DEFAULT 0,
  user_progress INTEGER NOT NULL DEFAULT 101,
  user_mcoin INTEGER NOT NULL DEFAULT 0,
  user_hcoin INTEGER NOT NULL DEFAULT 0,
  user_isteach INTEGER NOT NULL DEFAULT 0,
  user_energy INTEGER NOT NULL DEFAULT 0,
  user_exp INTEGER NOT NULL DEFAULT 0,
  user_level INTEGER NOT NULL DEFAULT 1,
  user_profession INTEGER NOT NULL DEFAULT 0,
  remain_times INTEGER NOT NULL DEFAULT 0,
  user_role INTEGER NOT NULL DEFAULT -1,
  user_unlock_role INTEGER NOT NULL DEFAULT 0,
  user_best_history INTEGER NOT NULL DEFAULT 0,
  user_last_win INTEGER NOT NULL DEFAULT 0,
  user_title_task INTEGER NOT NULL DEFAULT 0,
  user_runk INTEGER NOT NULL,
  lianxu_denglu INTEGER NOT NULL DEFAULT 0,
  islianxu_denglu INTEGER NOT NULL DEFAULT 0,
  yaoqianshu INTEGER NOT NULL DEFAULT 0,
  leiji_shijian INTEGER NOT NULL DEFAULT 0,
  leiji_jiangli INTEGER NOT NULL DEFAULT 0,
  last_update INTEGER NOT NULL DEFAULT 0,
  end_time INTEGER NOT NULL DEFAULT 0,
  steal_count INTEGER NOT NULL DEFAULT 0
);
CREATE TABLE hero (
  user_id INTEGER PRIMARY KEY,
  weapon TEXT NOT NULL, cap TEXT NOT NULL, coat TEXT NOT NULL, shoe TEXT NOT NULL, glove TEXT NOT NULL, peshi TEXT NOT NULL,
  ji1 INTEGER NOT NULL DEFAULT 1, ji2 INTEGER NOT NULL DEFAULT 0, ji3 INTEGER NOT NULL DEFAULT 0, ji4 INTEGER NOT NULL DEFAULT 0
);
CREATE TABLE bag (id INTEGER PRIMARY KEY AUTOINCREMENT, user_id INTEGER NOT NULL, equip TEXT NOT NULL);
CREATE TABLE friend (user_id INTEGER NOT NULL, friend_id INTEGER NOT NULL, PRIMARY KEY (user_id, friend_id));
CREATE TABLE email (email_id INTEGER PRIMARY KEY AUTOINCREMENT, email_user_id_from INTEGER NOT NULL,
  email_user_id_to INTEGER NOT NULL, email_content TEXT NOT NULL, email_time TEXT NOT NULL);
CREATE TABLE lock_role (user_id INTEGER PRIMARY KEY,
  lock_role1 INTEGER NOT NULL DEFAULT 0, lock_role2 INTEGER NOT NULL DEFAULT 0, lock_role3 INTEGER NOT NULL DEFAULT 0,
  lock_role4 INTEGER NOT NULL DEFAULT 0, lock_role5 INTEGER NOT NULL DEFAULT 0, lock_role6 INTEGER NOT NULL DEFAULT 0,
  lock_role7 INTEGER NOT NULL DEFAULT 0, lock_role8 INTEGER NOT NULL DEFAULT 0, lock_role9 INTEGER NOT NULL DEFAULT 0,
  lock_role10 INTEGER NOT NULL DEFAULT 0);
CREATE TABLE daily_task (user_id INTEGER NOT NULL, task_index INTEGER NOT NULL,
  day_integral INTEGER NOT NULL DEFAULT 0, book_number INTEGER NOT NULL DEFAULT 0, PRIMARY KEY (user_id, task_index));
CREATE TABLE steal (user_id INTEGER NOT NULL, friend_id INTEGER NOT NULL);
-- What a recharge (hcoin: val 元宝) or a gift pack (beibao: the bag codes in content) gives.
CREATE TABLE goods (id INTEGER PRIMARY KEY, type TEXT NOT NULL, val INTEGER NOT NULL, content TEXT NOT NULL);
-- data
INSERT INTO user (user_id,user_loginname,user_password,user_nickname,user_profession,user_level,user_mcoin,user_hcoin,user_isteach,user_runk,user_win,user_lose,user_progress) VALUES (1,'admin','admin','主公',0,5,50000,100,1,13,0,0,101);
INSERT INTO hero (user_id,weapon,cap,coat,shoe,glove,peshi) VALUES (1,'WQ01101','ZB05101','ZB06101','ZB07101','ZB09101','ZB08101');
INSERT INTO lock_role (user_id) VALUES (1);
INSERT INTO daily_task (user_id,task_index) VALUES (1,0);
INSERT INTO daily_task (user_id,task_index) VALUES (1,1);
INSERT INTO daily_task (user_id,task_index) VALUES (1,2);
INSERT INTO daily_task (user_id,task_index) VALUES (1,3);
INSERT INTO user (user_id,user_loginname,user_password,user_nickname,user_profession,user_level,user_mcoin,user_hcoin,user_isteach,user_runk,user_win,user_lose,user_progress) VALUES (2,'npc1','npc1','曹孟德',0,48,1000,0,1,1,28,2,501);
INSERT INTO hero (user_id,weapon,cap,coat,shoe,glove,peshi) VALUES (2,'WQ01103','ZB05103','ZB06103','ZB07103','ZB09103','ZB08103');
INSERT INTO lock_role (user_id) VALUES (2);
INSERT INTO daily_task (user_id,task_index) VALUES (2,0);
INSERT INTO daily_task (user_id,task_index) VALUES (2,1);
INSERT INTO daily_task (user_id,task_index) VALUES (2,2);
INSERT INTO daily_task (user_id,task_index) VALUES (2,3);
INSERT INTO user (user_id,user_loginname,user_password,user_nickname,user_profession,user_level,user_mcoin,user_hcoin,user_isteach,user_runk,user_win,user_lose,user_progress) VALUES (3,'npc2','npc2','刘玄德',1,44,2000,0,1,2,27,3,501);
INSERT INTO hero (user_id,weapon,cap,coat,shoe,glove,peshi) VALUES (3,'WQ02103','ZB05103','ZB06103','ZB07103','ZB09103','ZB08103');
INSERT INTO lock_role (user_id) VALUES (3);
INSERT INTO daily_task (user_id,task_index) VALUES (3,0);
INSERT INTO daily_task (user_id,task_index) VALUES (3,1);
INSERT INTO daily_task (user_id,task_index) VALUES (3,2);
INSERT INTO daily_task (user_id,task_index) VALUES (3,3);
INSERT INTO user (user_id,user_loginname,user_password,user_nickname,user_profession,user_level,user_mcoin,user_hcoin,user_isteach,user_runk,user_win,user_lose,user_progress) VALUES (4,'npc3','npc3','孙仲谋',2,40,3000,0,1,3,26,4,501);
INSERT INTO hero (user_id,weapon,cap,coat,shoe,glove,peshi) VALUES (4,'WQ03103','ZB05103','ZB06103','ZB07103','ZB09103','ZB08103');
INSERT INTO lock_role (user_id) VALUES (4);
INSERT INTO daily_task (user_id,task_index) VALUES (4,0);
INSERT INTO daily_task (user_id,task_index) VALUES (4,1);
INSERT INTO daily_task (user_id,task_index) VALUES (4,2);
INSERT INTO daily_task (user_id,task_index) VALUES (4,3);
INSERT INTO user (user_id,user_loginname,user_password,user_nickname,user_profession,user_level,user_mcoin,user_hcoin,user_isteach,user_runk,user_win,user_lose,user_progress) VALUES (5,'npc4','npc4','关云长',3,36,4000,0,1,4,25,5,401);
INSERT INTO hero (user_id,weapon,cap,coat,shoe,glove,peshi) VALUES (5,'WQ04102','ZB05102','ZB06102','ZB07102','ZB09102','ZB08102');
INSERT INTO lock_role (user_id) VALUES (5);
INSERT INTO daily_task (user_id,task_index) VALUES (5,0);
INSERT INTO daily_task (user_id,task_index) VALUES (5,1);
INSERT INTO daily_task (user_id,task_index) VALUES (5,2);
INSERT INTO daily_task (user_id,task_index) VALUES (5,3);
INSERT INTO user (user_id,user_loginname,user_password,user_nickname,user_profession,user_level,user_mcoin,user_hcoin,user_isteach,user_runk,user_win,user_lose,user_progress) VALUES (6,'npc5','npc5','张翼德',0,32,5000,0,1,5,24,6,406);
INSERT INTO hero (user_id,weapon,cap,coat,shoe,glove,peshi) VALUES (6,'WQ01102','ZB05102','ZB06102','ZB07102','ZB09102','ZB08102');
INSERT INTO lock_role (user_id) VALUES (6);
INSERT INTO daily_task (user_id,task_index) VALUES (6,0);
INSERT INTO daily_task (user_id,task_index) VALUES (6,1);
INSERT INTO daily_task (user_id,task_index) VALUES (6,2);
INSERT INTO daily_task (user_id,task_index) VALUES (6,3);
INSERT INTO user (user_id,user_loginname,user_password,user_nickname,user_profession,user_level,user_mcoin,user_hcoin,user_isteach,user_runk,user_win,user_lose,user_progress) VALUES (7,'npc6','npc6','诸葛亮',1,28,6000,0,1,6,23,7,302);
INSERT INTO hero (user_id,weapon,cap,coat,shoe,glove,peshi) VALUES (7,'WQ02102','ZB05102','ZB06102','ZB07102','ZB09102','ZB08102');
INSERT INTO lock_role (user_id) VALUES (7);
INSERT INTO daily_task (user_id,task_index) VALUES (7,0);
INSERT INTO daily_task (user_id,task_index) VALUES (7,1);
INSERT INTO daily_task (user_id,task_index) VALUES (7,2);
INSERT INTO daily_task (user_id,task_index) VALUES (7,3);
INSERT INTO user (user_id,user_loginname,user_password,user_nickname,user_profession,user_level,user_mcoin,user_hcoin,user_isteach,user_runk,user_win,user_lose,user_progress) VALUES (8,'npc7','npc7','周公瑾',2,24,7000,0,1,7,22,8,307);
INSERT INTO hero (user_id,weapon,cap,coat,shoe,glove,peshi) VALUES (8,'WQ03102','ZB05102','ZB06102','ZB07102','ZB09102','ZB08102');
INSERT INTO lock_role (user_id) VALUES (8);
INSERT INTO daily_task (user_id,task_index) VALUES (8,0);
INSERT INTO daily_task (user_id,task_index) VALUES (8,1);
INSERT INTO daily_task (user_id,task_index) VALUES (8,2);
INSERT INTO daily_task (user_id,task_index) VALUES (8,3);
INSERT INTO user (user_id,user_loginname,user_password,user_nickname,user_profession,user_level,user_mcoin,user_hcoin,user_isteach,user_runk,user_win,user_lose,user_progress) VALUES (9,'npc8','npc8','司马懿',3,20,8000,0,1,8,21,9,303);
INSERT INTO hero (user_id,weapon,cap,coat,shoe,glove,peshi) VALUES (9,'WQ04102','ZB05102','ZB06102','ZB07102','ZB09102','ZB08102');
INSERT INTO lock_role (user_id) VALUES (9);
INSERT INTO daily_task (user_id,task_index) VALUES (9,0);
INSERT INTO daily_task (user_id,task_index) VALUES (9,1);
INSERT INTO daily_task (user_id,task_index) VALUES (9,2);
INSERT INTO daily_task (user_id,task_index) VALUES (9,3);
INSERT INTO user (user_id,user_loginname,user_password,user_nickname,user_profession,user_level,user_mcoin,user_hcoin,user_isteach,user_runk,user_win,user_lose,user_progress) VALUES (10,'npc9','npc9','吕奉先',0,16,9000,0,1,9,20,10,208);
INSERT INTO hero (user_id,weapon,cap,coat,shoe,glove,peshi) VALUES (10,'WQ01101','ZB05101','ZB06101','ZB07101','ZB09101','ZB08101');
INSERT INTO lock_role (user_id) VALUES (10);
INSERT INTO daily_task (user_id,task_index) VALUES (10,0);
INSERT INTO daily_task (user_id,task_index) VALUES (10,1);
INSERT INTO daily_task (user_id,task_index) VALUES (10,2);
INSERT INTO daily_task (user_id,task_index) VALUES (10,3);
INSERT INTO user (user_id,user_loginname,user_password,user_nickname,user_profession,user_level,user_mcoin,user_hcoin,user_isteach,user_runk,user_win,user_lose,user_progress) VALUES (11,'npc10','npc10','赵子龙',1,12,10000,0,1,10,19,11,204);
INSERT INTO hero (user_id,weapon,cap,coat,shoe,glove,peshi) VALUES (11,'WQ02101','ZB05101','ZB06101','ZB07101','ZB09101','ZB08101');
INSERT INTO lock_role (user_id) VALUES (11);
INSERT INTO daily_task (user_id,task_index) VALUES (11,0);
INSERT INTO daily_task (user_id,task_index) VALUES (11,1);
INSERT INTO daily_task (user_id,task_index) VALUES (11,2);
INSERT INTO daily_task (user_id,task_index) VALUES (11,3);
INSERT INTO user (user_id,user_loginname,user_password,user_nickname,user_profession,user_level,user_mcoin,user_hcoin,user_isteach,user_runk,user_win,user_lose,user_progress) VALUES (12,'npc11','npc11','马孟起',2,8,11000,0,1,11,18,12,109);
INSERT INTO hero (user_id,weapon,cap,coat,shoe,glove,peshi) VALUES (12,'WQ03101','ZB05101','ZB06101','ZB07101','ZB09101','ZB08101');
INSERT INTO lock_role (user_id) VALUES (12);
INSERT INTO daily_task (user_id,task_index) VALUES (12,0);
INSERT INTO daily_task (user_id,task_index) VALUES (12,1);
INSERT INTO daily_task (user_id,task_index) VALUES (12,2);
INSERT INTO daily_task (user_id,task_index) VALUES (12,3);
INSERT INTO user (user_id,user_loginname,user_password,user_nickname,user_profession,user_level,user_mcoin,user_hcoin,user_isteach,user_runk,user_win,user_lose,user_progress) VALUES (13,'npc12','npc12','黄汉升',3,4,12000,0,1,12,17,13,105);
INSERT INTO hero (user_id,weapon,cap,coat,shoe,glove,peshi) VALUES (13,'WQ04101','ZB05101','ZB06101','ZB07101','ZB09101','ZB08101');
INSERT INTO lock_role (user_id) VALUES (13);
INSERT INTO daily_task (user_id,task_index) VALUES (13,0);
INSERT INTO daily_task (user_id,task_index) VALUES (13,1);
INSERT INTO daily_task (user_id,task_index) VALUES (13,2);
INSERT INTO daily_task (user_id,task_index) VALUES (13,3);
INSERT INTO friend VALUES (1,2);
INSERT INTO friend VALUES (2,1);
INSERT INTO goods VALUES (389,'hcoin',1,'');
INSERT INTO goods VALUES (390,'hcoin',25,'');
INSERT INTO goods VALUES (391,'hcoin',60,'');
INSERT INTO goods VALUES (395,'beibao',0,'DJ0101,DJ0101,DJ0101');
INSERT INTO goods VALUES (396,'beibao',0,'DJ0101,DJ0101,DJ0101,DJ0101,DJ0101,DJ0102,DJ0102');
INSERT INTO goods VALUES (397,'beibao',0,'DJ0102,DJ0102,DJ0102,DJ0102,DJ0102,DJ0204,DJ0204,DJ0204');
INSERT INTO goods VALUES (398,'beibao',0,'DJ0102,DJ0102,DJ0102,DJ0102,DJ0102,DJ0102,DJ0102,DJ0102,DJ0102,DJ0102,DJ0204,DJ0204,DJ0204,DJ0204,DJ0204,DJ0204,DJ0204,DJ0204,DJ0204,DJ0204');
