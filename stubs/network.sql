-- Stand-in schema of the network database's currencies table, which belongs to the network's
-- currency system: one row per holding, its currency type and its value.
CREATE TABLE IF NOT EXISTS currencies (
    type VARCHAR(64) NOT NULL,
    value INT NOT NULL
);
