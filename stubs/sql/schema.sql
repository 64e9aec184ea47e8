-- Tables of the repository server replacement (stubs/). Loaded into every repository's in-memory
-- H2 database before the repository's data script. Column names are the property names the
-- client reads, so data scripts insert rows positionally.
CREATE TABLE repository ("host" VARCHAR, "port" INT, "service" VARCHAR);
CREATE TABLE app_user ("user-id" VARCHAR PRIMARY KEY, "task-num" INT);
CREATE TABLE workspace ("wspace-id" VARCHAR PRIMARY KEY, "description" VARCHAR, "task-req" BOOLEAN,
    "propath" VARCHAR);
CREATE TABLE permission ("wspace-id" VARCHAR, "user-id" VARCHAR, "permission" VARCHAR);
CREATE TABLE module ("wspace-id" VARCHAR, "pmod" VARCHAR, "description" VARCHAR);
CREATE TABLE obj_group ("wspace-id" VARCHAR, "pmod" VARCHAR, "obj-group" VARCHAR, "description" VARCHAR);
CREATE TABLE task ("task-num" INT PRIMARY KEY, "wspace-id" VARCHAR, "summary" VARCHAR, "user-id" VARCHAR,
    "task-status" VARCHAR, "share-status" VARCHAR, "task-directory" VARCHAR);
CREATE TABLE version ("obj-type" VARCHAR, "object" VARCHAR, "pmod" VARCHAR, "version" INT,
    "obj-group" VARCHAR, "obj-status" VARCHAR, "task-num" INT, "description" VARCHAR, "upd-notes" VARCHAR);
CREATE TABLE part ("obj-type" VARCHAR, "object" VARCHAR, "pmod" VARCHAR, "version" INT, "PartNum" INT,
    "Part" VARCHAR, "Seq" INT, "Content" VARCHAR);
CREATE TABLE wobject ("wspace-id" VARCHAR, "obj-type" VARCHAR, "object" VARCHAR, "pmod" VARCHAR,
    "obj-group" VARCHAR, "version" INT);
CREATE TABLE lock ("wspace-id" VARCHAR, "obj-type" VARCHAR, "object" VARCHAR, "part" INT, "user-id" VARCHAR);
CREATE TABLE db_connection ("wspace-id" VARCHAR, "object" VARCHAR, "ldbname" VARCHAR, "physical-name" VARCHAR,
    "description" VARCHAR, "host" VARCHAR, "service" VARCHAR, "net-protocol" VARCHAR, "user" VARCHAR,
    "password" VARCHAR, "connect-params" VARCHAR, "other-params" VARCHAR, "action" VARCHAR, "aliases" VARCHAR);
CREATE TABLE db_alias ("obj-type" VARCHAR, "object" VARCHAR, "pmod" VARCHAR, "version" INT, "alias-name" VARCHAR);
CREATE TABLE db_sequence ("obj-type" VARCHAR, "object" VARCHAR, "pmod" VARCHAR, "version" INT,
    "rtb_seq-name" VARCHAR, "rtb_seq-init" INT, "rtb_seq-min" INT, "rtb_Seq-Max" INT, "rtb_seq-incr" INT,
    "rtb_cycle-ok" BOOLEAN);
CREATE TABLE xref ("obj-type" VARCHAR, "object" VARCHAR, "pmod" VARCHAR, "version" INT, "xref-type" VARCHAR,
    "reference" VARCHAR);
