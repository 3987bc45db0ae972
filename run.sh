#!/usr/bin/env bash
# Installs what the build needs, starts the song site stand-in and runs the tests under Robolectric.
# Arguments go to Maven, e.g. -Dtest=HomeActivityTest to start only the home screen.
set -euo pipefail
cd "$(dirname "$0")"
if ! command -v aapt >/dev/null || ! command -v unzip >/dev/null || [ ! -f /usr/share/android-framework-res/framework-res.apk ]; then
  apt-get update -qq && apt-get install -y -qq aapt android-framework-res unzip maven >/dev/null
fi
port=${SITE_PORT:-8765}
mkdir -p target
python3 stubs/site/server.py "$port" 2>target/site.log &
site=$!
trap 'kill $site' EXIT
for _ in $(seq 50); do (exec 3<>"/dev/tcp/127.0.0.1/$port") 2>/dev/null && break; sleep 0.1; done
mvn -B -Dsite.port="$port" test "$@"
