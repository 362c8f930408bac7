#!/usr/bin/env bash
# Fresh machine: system packages + the Maven core extension. Then: mvn -B -ntp test
set -euo pipefail
cd "$(dirname "$0")/.."
if ! command -v aapt >/dev/null || [ ! -f /usr/share/android-framework-res/framework-res.apk ]; then
  apt-get update -qq
  DEBIAN_FRONTEND=noninteractive apt-get install -y -qq aapt android-framework-res unzip python3 >/dev/null
fi
bash scripts/build-ext.sh        # -> build-tools/aar-ext/aar-type-fix.jar (used by .mvn/maven.config)
