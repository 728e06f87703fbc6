#!/bin/sh
# Unpack the AARs copied by maven-dependency-plugin, put their classes on the class path, merge
# their manifests into the app's (permissions + <application> children), compile app + library
# resources with Debian's aapt (R.java for the app and for every library package), and point
# Robolectric at the result. Usage, from the project directory: sh build/aar.sh <JDK jar tool>
set -eu
JAR=$1; T=$PWD/target; FW=/usr/share/android-framework-res/framework-res.apk
pkg() { sed -n 's/.*package="\([^"]*\)".*/\1/p' "$1" | head -n 1; }
APP_PKG=$(pkg src/main/AndroidManifest.xml)

# Nothing changed since the last run: keep its output.
if [ -f "$T/resources.ap_" ] && [ -z "$(find pom.xml build src/main/AndroidManifest.xml src/main/res -newer "$T/resources.ap_")" ]; then
  exit 0
fi

mkdir -p "$T/classes" "$T/test-classes/com/android/tools" "$T/generated-sources/r"
: > "$T/perms.xml"; : > "$T/components.xml"; RES=""; PKGS=""
for a in "$T"/aar/*.aar "$T"/aar-test/*.aar; do
  x=${a%.aar}; rm -rf "$x"; mkdir -p "$x"; (cd "$x" && "$JAR" xf "$a")
  case $a in */aar-test/*) out=$T/test-classes ;; *) out=$T/classes ;; esac
  for j in "$x"/classes.jar "$x"/libs/*.jar; do
    if [ -f "$j" ]; then (cd "$out" && "$JAR" xf "$j"); fi
  done
  case $a in */aar-test/*) continue ;; esac
  if [ -n "$(ls -A "$x/res" 2>/dev/null)" ]; then RES="$RES -S $x/res"; fi
  if [ -s "$x/R.txt" ]; then PKGS="$PKGS:$(pkg "$x/AndroidManifest.xml")"; fi
  m=$(sed -e "s/\${applicationId}/$APP_PKG/g" -e 's/ tools:[A-Za-z]*="[^"]*"//g' "$x/AndroidManifest.xml")
  echo "$m" | grep '<uses-permission' >> "$T/perms.xml" || true
  echo "$m" | awk 'open { if (/>/) { open = 0; if (!/\/>/) app = 1 } next }
    /<application/ { if (/>/) { if (!/\/>/) app = 1 } else open = 1; next }
    /<\/application>/ { app = 0 } app' >> "$T/components.xml"
done
awk -v P="$T/perms.xml" -v C="$T/components.xml" '
  /<application/ && !p { while ((getline l < P) > 0) print l; p = 1 }
  /<\/application>/ { while ((getline l < C) > 0) print l } { print }' \
  src/main/AndroidManifest.xml > "$T/AndroidManifest.xml"

# The app's res comes first: on a name clash the first -S wins.
PKGS=$(echo "$PKGS" | tr ':' '\n' | sed '/^$/d' | sort -u | paste -sd: -)
aapt package -f -m --auto-add-overlay -M "$T/AndroidManifest.xml" -S src/main/res $RES \
  --extra-packages "$PKGS" -I "$FW" -J "$T/generated-sources/r" -F "$T/resources.ap_"

printf 'android_resource_apk=%s\nandroid_merged_manifest=%s\nandroid_custom_package=%s\n' \
  "$T/resources.ap_" "$T/AndroidManifest.xml" "$APP_PKG" \
  > "$T/test-classes/com/android/tools/test_config.properties"
