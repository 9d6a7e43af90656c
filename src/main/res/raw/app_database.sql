CREATE TABLE retail_tab (_id INTEGER PRIMARY KEY, title TEXT NOT NULL, sort_order INTEGER NOT NULL);
INSERT INTO retail_tab VALUES (1, 'Wristband', 1);
INSERT INTO retail_tab VALUES (2, 'Top Up', 2);
