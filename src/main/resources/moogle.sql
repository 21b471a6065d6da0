-- Schema of the database "moogle": one table for each database service.
CREATE TABLE IF NOT EXISTS cloud_task_snapshots (
    task_name VARCHAR(64) NOT NULL,
    time DATETIME(3) NOT NULL,
    player_count INT NOT NULL
);

CREATE TABLE IF NOT EXISTS currency_snapshot (
    time DATETIME(3) NOT NULL,
    currency VARCHAR(64) NOT NULL,
    amount INT NOT NULL
);

CREATE TABLE IF NOT EXISTS user_wallet_entry (
    player CHAR(36) NOT NULL,
    time DATETIME(3) NOT NULL,
    currency VARCHAR(64) NOT NULL,
    amount INT NOT NULL
);

CREATE TABLE IF NOT EXISTS aurelion_game (
    name VARCHAR(64) NOT NULL,
    start_time DATETIME(3) NOT NULL,
    end_time DATETIME(3) NOT NULL,
    actors INT NOT NULL,
    variant VARCHAR(64),
    map VARCHAR(64),
    duration BIGINT NOT NULL
);

CREATE TABLE IF NOT EXISTS bedwars_shop_item (
    id INT AUTO_INCREMENT PRIMARY KEY,
    category_name VARCHAR(64),
    shop_item_id VARCHAR(64),
    time DATETIME(3) NOT NULL,
    team_size VARCHAR(16)
);

CREATE TABLE IF NOT EXISTS bedwars_shop_item_purchases (
    entry_id INT NOT NULL,
    second INT NOT NULL,
    amount INT NOT NULL,
    resource VARCHAR(64),
    resources_amount_used INT NOT NULL,
    FOREIGN KEY (entry_id) REFERENCES bedwars_shop_item (id)
);

CREATE TABLE IF NOT EXISTS service_usage_snapshot (
    time DATETIME(3) NOT NULL,
    service VARCHAR(64) NOT NULL,
    cpu_usage DOUBLE NOT NULL,
    memory_usage BIGINT NOT NULL,
    max_memory INT NOT NULL
);
