-- The game's own data, zieckey.db, made by the build into the assets.
CREATE TABLE equip (id INTEGER PRIMARY KEY, code TEXT NOT NULL, name TEXT NOT NULL, "desc" TEXT NOT NULL,
  type INTEGER NOT NULL, equip_lev INTEGER NOT NULL, lev_up_mcoin INTEGER NOT NULL, buy_mcoin INTEGER NOT NULL,
  buy_hcoin INTEGER NOT NULL, effect INTEGER NOT NULL, img TEXT NOT NULL);
CREATE TABLE map (code TEXT NOT NULL, role INTEGER NOT NULL, att INTEGER NOT NULL, def INTEGER NOT NULL,
  hp INTEGER NOT NULL, mp INTEGER NOT NULL);
CREATE TABLE checkpoint (id INTEGER PRIMARY KEY, design TEXT NOT NULL, reward TEXT NOT NULL);
