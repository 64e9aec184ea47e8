-- Sample repository for the repository server replacement (stubs/): service "sample" on
-- localhost:5162, users dev and qa, workspace dev. Rows follow the column order of schema.sql.
INSERT INTO repository VALUES ('localhost', 5162, 'sample');
INSERT INTO app_user VALUES ('dev', 1), ('qa', NULL);
INSERT INTO workspace VALUES ('dev', 'Development', TRUE, 'src,tasks/Task_1,lib');
INSERT INTO permission VALUES ('dev', 'dev', 'IMPORT'), ('dev', 'dev', 'PCODE-OBJECTS'),
    ('dev', 'dev', 'DOC-OBJECTS'), ('dev', 'dev', 'PDBASE-OBJECTS'), ('dev', 'dev', 'TASK-COMPLETE'),
    ('dev', 'qa', 'PCODE-OBJECTS');
INSERT INTO module VALUES ('dev', 'core', 'Core programs'), ('dev', 'db', 'Databases'),
    ('dev', 'docs', 'Documentation');
INSERT INTO obj_group VALUES ('dev', 'core', 'main', 'Main programs'), ('dev', 'core', 'util', 'Utilities'),
    ('dev', 'db', 'schema', 'Schemas'), ('dev', 'docs', 'manual', 'Manuals');
-- task-num, wspace-id, summary, user-id, task-status, share-status, task-directory
INSERT INTO task VALUES (1, 'dev', 'Customer window rework', 'dev', 'W', 'Task', 'tasks/Task_1'),
    (2, 'dev', 'String utilities', 'dev', 'W', 'Group', 'tasks/Task_2'),
    (3, 'dev', 'Order entry release', 'qa', 'C', 'Public', 'tasks/Task_3'),
    (4, 'dev', 'Initial load', 'dev', 'C', 'Central', '');
-- obj-type, object, pmod, version, obj-group, obj-status, task-num, description, upd-notes
INSERT INTO version VALUES
    ('PCODE', 'hello.p', 'core', 1, 'main', 'C', 4, 'Greeting', 'First version.'),
    ('PCODE', 'hello.p', 'core', 2, 'main', 'C', 3, 'Greeting', 'Shows the customer window.'),
    ('PCODE', 'hello.p', 'core', 3, 'main', 'W', 1, 'Greeting', 'Greets by name.'),
    ('PCODE', 'custwin.w', 'core', 1, 'main', 'C', 4, 'Customer window', 'First version.'),
    ('PCODE', 'custwin.w', 'core', 2, 'main', 'W', 1, 'Customer window', 'Adds the name field.'),
    ('PCODE', 'strutil.i', 'core', 1, 'util', 'C', 4, 'String helpers', 'First version.'),
    ('PCODE', 'strutil.i', 'core', 2, 'util', 'W', 2, 'String helpers', 'Adds trimming.'),
    ('DOC', 'readme.txt', 'docs', 1, 'manual', 'C', 4, 'Read me', 'First version.'),
    ('DOC', 'readme.txt', 'docs', 2, 'manual', 'C', 3, 'Read me', 'Describes the order entry.'),
    ('PDBASE', 'sports', 'db', 1, 'schema', 'C', 4, 'Sports database', 'First version.'),
    ('PDBASE', 'sports', 'db', 2, 'schema', 'C', 3, 'Sports database', 'Adds the order sequence.');
-- obj-type, object, pmod, version, PartNum, Part, Seq, Content
INSERT INTO part VALUES
    ('PCODE', 'hello.p', 'core', 1, 1, 'hello.p', 1, 'DISPLAY "Hello".'),
    ('PCODE', 'hello.p', 'core', 2, 1, 'hello.p', 1, '{strutil.i}'),
    ('PCODE', 'hello.p', 'core', 2, 1, 'hello.p', 2, 'DISPLAY "Hello".'),
    ('PCODE', 'hello.p', 'core', 2, 1, 'hello.p', 3, 'RUN custwin.w.'),
    ('PCODE', 'hello.p', 'core', 3, 1, 'hello.p', 1, '{strutil.i}'),
    ('PCODE', 'hello.p', 'core', 3, 1, 'hello.p', 2, 'FIND FIRST customer NO-LOCK.'),
    ('PCODE', 'hello.p', 'core', 3, 1, 'hello.p', 3, 'DISPLAY "Hello " + customer.Name FORMAT "x(40)".'),
    ('PCODE', 'hello.p', 'core', 3, 1, 'hello.p', 4, 'RUN custwin.w.'),
    ('PCODE', 'custwin.w', 'core', 1, 1, 'custwin.w', 1, 'DEFINE FRAME f WITH SIDE-LABELS.'),
    ('PCODE', 'custwin.w', 'core', 1, 1, 'custwin.w', 2, 'VIEW FRAME f.'),
    ('PCODE', 'custwin.w', 'core', 1, 10, 'custwin.wrx', 1, 'control-frame 1'),
    ('PCODE', 'custwin.w', 'core', 2, 1, 'custwin.w', 1, '{strutil.i}'),
    ('PCODE', 'custwin.w', 'core', 2, 1, 'custwin.w', 2, 'FIND FIRST customer NO-LOCK.'),
    ('PCODE', 'custwin.w', 'core', 2, 1, 'custwin.w', 3, 'DISPLAY customer.Name WITH FRAME f SIDE-LABELS.'),
    ('PCODE', 'custwin.w', 'core', 2, 10, 'custwin.wrx', 1, 'control-frame 2'),
    ('PCODE', 'strutil.i', 'core', 1, 1, 'strutil.i', 1, 'FUNCTION upper-first RETURNS CHARACTER (c AS CHARACTER):'),
    ('PCODE', 'strutil.i', 'core', 1, 1, 'strutil.i', 2, '  RETURN CAPS(SUBSTRING(c, 1, 1)) + SUBSTRING(c, 2).'),
    ('PCODE', 'strutil.i', 'core', 1, 1, 'strutil.i', 3, 'END FUNCTION.'),
    ('PCODE', 'strutil.i', 'core', 2, 1, 'strutil.i', 1, 'FUNCTION upper-first RETURNS CHARACTER (c AS CHARACTER):'),
    ('PCODE', 'strutil.i', 'core', 2, 1, 'strutil.i', 2, '  c = TRIM(c).'),
    ('PCODE', 'strutil.i', 'core', 2, 1, 'strutil.i', 3, '  RETURN CAPS(SUBSTRING(c, 1, 1)) + SUBSTRING(c, 2).'),
    ('PCODE', 'strutil.i', 'core', 2, 1, 'strutil.i', 4, 'END FUNCTION.'),
    ('DOC', 'readme.txt', 'docs', 1, 1, 'readme.txt', 1, 'Sample application.'),
    ('DOC', 'readme.txt', 'docs', 2, 1, 'readme.txt', 1, 'Sample application.'),
    ('DOC', 'readme.txt', 'docs', 2, 1, 'readme.txt', 2, 'Run hello.p to open the customer window.'),
    ('PDBASE', 'sports', 'db', 1, 1, 'sports.df', 1, 'ADD TABLE "Customer"'),
    ('PDBASE', 'sports', 'db', 1, 1, 'sports.df', 2, 'ADD FIELD "Name" OF "Customer" AS character'),
    ('PDBASE', 'sports', 'db', 2, 1, 'sports.df', 1, 'ADD TABLE "Customer"'),
    ('PDBASE', 'sports', 'db', 2, 1, 'sports.df', 2, 'ADD FIELD "Name" OF "Customer" AS character'),
    ('PDBASE', 'sports', 'db', 2, 1, 'sports.df', 3, 'ADD SEQUENCE "NextOrdNum"');
-- wspace-id, obj-type, object, pmod, obj-group, version
INSERT INTO wobject VALUES ('dev', 'PCODE', 'hello.p', 'core', 'main', 3),
    ('dev', 'PCODE', 'custwin.w', 'core', 'main', 2), ('dev', 'PCODE', 'strutil.i', 'core', 'util', 1),
    ('dev', 'DOC', 'readme.txt', 'docs', 'manual', 2), ('dev', 'PDBASE', 'sports', 'db', 'schema', 2);
INSERT INTO db_alias VALUES ('PDBASE', 'sports', 'db', 1, 'sp'), ('PDBASE', 'sports', 'db', 2, 'sp'),
    ('PDBASE', 'sports', 'db', 2, 'sports2000');
-- ..., rtb_seq-name, rtb_seq-init, rtb_seq-min, rtb_Seq-Max, rtb_seq-incr, rtb_cycle-ok
INSERT INTO db_sequence VALUES ('PDBASE', 'sports', 'db', 1, 'NextCustNum', 1, 1, 999999, 1, FALSE),
    ('PDBASE', 'sports', 'db', 2, 'NextCustNum', 1, 1, 999999, 1, FALSE),
    ('PDBASE', 'sports', 'db', 2, 'NextOrdNum', 1000, 1000, 9999999, 5, TRUE);
-- wspace-id, object, ldbname, physical-name, description, host, service, net-protocol, user, password,
-- connect-params, other-params, action, aliases
INSERT INTO db_connection VALUES
    ('dev', 'sports', 'sports', 'db/sports.db', 'Sports database', 'localhost', 'sportsdb', 'TCP', 'dev', '',
        '-H localhost -S sportsdb', '-ld sports', '', 'sp,sports2000'),
    ('dev', 'audit', 'audit', 'db/audit.db', 'Audit trail', '', '', '', '', '', '', '-1', '', '');
-- obj-type, object, pmod, version, xref-type, reference
INSERT INTO xref VALUES ('PCODE', 'hello.p', 'core', 2, 'INCLD', 'strutil.i'),
    ('PCODE', 'hello.p', 'core', 3, 'INCLD', 'strutil.i'), ('PCODE', 'hello.p', 'core', 3, 'PROG', 'custwin.w'),
    ('PCODE', 'hello.p', 'core', 3, 'DBASE', 'sports'), ('PCODE', 'hello.p', 'core', 3, 'FILE', 'Customer'),
    ('PCODE', 'hello.p', 'core', 3, 'FIELD', 'Customer.Name'),
    ('PCODE', 'custwin.w', 'core', 2, 'INCLD', 'strutil.i'), ('PCODE', 'custwin.w', 'core', 2, 'DBASE', 'sports'),
    ('PCODE', 'custwin.w', 'core', 2, 'FILE', 'Customer'), ('PCODE', 'custwin.w', 'core', 2, 'SFRM', 'f'),
    ('PCODE', 'strutil.i', 'core', 1, 'FUNC', 'upper-first');
