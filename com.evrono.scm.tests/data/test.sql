-- Each test's service is a repository in an in-memory database of its own.
INSERT INTO repository VALUES ('localhost', 5162, LOWER(DATABASE()));
INSERT INTO app_user VALUES ('dev', 1), ('idle', NULL), ('lead', 5);
INSERT INTO workspace VALUES ('dev', '', TRUE, 'src'), ('free', '', FALSE, ''), ('main', '', FALSE, 'src,lib');
INSERT INTO permission VALUES ('dev', 'dev', 'IMPORT'), ('dev', 'idle', 'IMPORT'), ('free', 'idle', 'IMPORT');
INSERT INTO module VALUES ('dev', 'm', '');
INSERT INTO obj_group VALUES ('dev', 'm', 'g', '');
INSERT INTO task VALUES (1, 'dev', 'Active', 'dev', 'W', 'Task', 'tasks/Task_1'), (2, 'dev', '', 'dev', 'W', 'Central',
    NULL), (3, 'dev', '', 'dev', 'W', 'Group', NULL), (4, 'dev', '', 'dev', 'C', 'Public', '/t4'),
    (5, 'main', '', 'lead', 'W', 'Central', '/tasks/Task_5');
INSERT INTO version VALUES ('PCODE', 'a.p', 'm', 1, 'g', 'C', 1, '', ''), ('PCODE', 'a.p', 'm', 2, 'g', 'W', 1, 'A', ''),
    ('PCODE', 'b.p', 'm', 1, 'g', 'C', 1, '', ''), ('PCODE', 'b.p', 'm', 2, 'g', 'C', 1, '', ''),
    ('PDBASE', 's', 'm', 1, 'g', 'C', 1, '', ''), ('PCODE', 'ab.p', 'm', 1, 'g', 'W', 5, '', ''),
    ('PCODE', 'cust.p', 'm', 1, 'g', 'C', 1, '', 'first'), ('PCODE', 'cust.p', 'm', 2, 'g', 'W', 1, '', 'second'),
    ('PCODE', 'app.p', 'm', 1, 'g', 'C', 1, '', ''), ('PCODE', 'top.p', 'm', 1, 'g', 'C', 1, '', ''),
    ('PDBASE', 'db', 'm', 1, 'g', 'C', 1, '', '');
INSERT INTO part VALUES ('PCODE', 'a.p', 'm', 1, 1, 'a.p', 1, 'X.'), ('PCODE', 'a.p', 'm', 2, 1, 'a.p', 1, 'Y.'),
    ('PCODE', 'b.p', 'm', 1, 1, 'b.p', 1, 'Z.'), ('PCODE', 'b.p', 'm', 2, 1, 'b.p', 1, 'Z.'),
    ('PDBASE', 's', 'm', 1, 1, 's.df', 1, 'ADD TABLE "T"'), ('PCODE', 'ab.p', 'm', 1, 1, 'ab.p', 1, 'MESSAGE "a".');
INSERT INTO wobject VALUES ('dev', 'PCODE', 'a.p', 'm', 'g', 2), ('dev', 'PCODE', 'b.p', 'm', 'g', 1),
    ('dev', 'PDBASE', 's', 'm', 'g', 1), ('free', 'PCODE', 'a.p', 'm', 'g', 1), ('main', 'PCODE', 'ab.p', 'm', 'g', 1),
    ('main', 'PCODE', 'cust.p', 'm', 'g', 2), ('main', 'PCODE', 'app.p', 'm', 'g', 1),
    ('main', 'PCODE', 'top.p', 'm', 'g', 1), ('main', 'PDBASE', 'db', 'm', 'g', 1);
INSERT INTO xref VALUES ('PCODE', 'app.p', 'm', 1, 'PROG', 'cust.p'), ('PCODE', 'top.p', 'm', 1, 'INCLD', 'cust.p'),
    ('PCODE', 'cust.p', 'm', 2, 'INCLD', 'defs.i'), ('PCODE', 'cust.p', 'm', 2, 'DBASE', 'db'),
    ('PCODE', 'cust.p', 'm', 2, 'INCLD', 'more.i');
INSERT INTO db_connection VALUES ('main', 'sports', 'sports', 'sports.db', '', 'localhost', 'sports', 'TCP', '', '',
    '', '', '', '');
INSERT INTO db_alias VALUES ('PDBASE', 'db', 'm', 1, 'crm'), ('PDBASE', 'db', 'm', 1, 'sales');
INSERT INTO db_sequence VALUES ('PDBASE', 'db', 'm', 1, 'next-cust', 1, 1, 999, 1, TRUE),
    ('PDBASE', 'db', 'm', 1, 'next-ord', 1, 1, 99, 1, FALSE);
