#!/usr/bin/env bash
# Builds src/main/assets/Events.db (user_version 4, the version EventsDbHelper opens) and
# Events2.db (the import source of the database helpers' upgrades) from db/events.sql.
set -euo pipefail
cd "$(dirname "$0")/.."
assets=src/main/assets
rm -f "$assets/Events.db" "$assets/Events2.db"
sqlite3 "$assets/Events.db" < db/events.sql
sqlite3 "$assets/Events.db" 'PRAGMA user_version = 4;'
sqlite3 "$assets/Events2.db" < db/events.sql
