#!/usr/bin/env bash
# Starts the app under Robolectric against the backend stand-in; an email signs that user in first.
# Prints the screen the start reaches and saves a picture of it as target/screen.png.
set -euo pipefail
cd "$(dirname "$0")"
mvn -B -q test -Dtest=AppStart -Dsurefire.failIfNoSpecifiedTests=false -Dapp.email="${1:-}"
