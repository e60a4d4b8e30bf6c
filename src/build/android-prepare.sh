#!/bin/sh
# Usage: android-prepare.sh TARGET_DIR MAIN_AARS TEST_AARS   (AAR lists are ':'-separated)
# Run by exec-maven-plugin in generate-sources, from the project's base directory.
#  1. classes.jar (+ libs/*.jar) of each AAR -> TARGET/classes (main) or TARGET/test-classes (test)
#  2. aapt (v1) over src/main/res + every AAR's res/ -> R.java for the app and for each
#     library package (TARGET/generated-sources/r), and the resource apk TARGET/resources.ap_
#  3. TARGET/test-classes/com/android/tools/test_config.properties for Robolectric
set -eu
T=$1 MAIN_AARS=${2:-} TEST_AARS=${3:-}
FRAMEWORK=${ANDROID_FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}
command -v aapt >/dev/null && [ -f "$FRAMEWORK" ] ||
  { echo "needs Debian's aapt and android-framework-res (apt-get install aapt android-framework-res)" >&2; exit 1; }

# $1 = ':'-separated AARs, $2 = unpack dir, $3 = where their classes go
unpack() {
  mkdir -p "$3"; n=100
  for aar in $(echo "$1" | tr ':' ' '); do
    n=$((n + 1)); d=$2/$n-$(basename "$aar" .aar)      # numbered: keeps Maven's order
    mkdir -p "$d"; unzip -qo "$aar" -d "$d"
    for j in "$d"/classes.jar "$d"/libs/*.jar; do
      if [ -f "$j" ]; then unzip -qo "$j" -d "$3"; fi
    done
  done
}
rm -rf "$T/aar"
unpack "$MAIN_AARS" "$T/aar/main" "$T/classes"
unpack "$TEST_AARS" "$T/aar/test" "$T/test-classes"

# Each library's res/ is an overlay (-S; the app's comes first and wins). Each library with
# symbols in R.txt gets an R class of its own (--extra-packages): its classes.jar uses it.
manifest_package() { sed -n 's/.*package="\([^"]*\)".*/\1/p' "$1" | head -n 1; }
set --
pkgs=
for d in "$T"/aar/main/*/; do
  if [ -d "${d}res" ]; then set -- "$@" -S "${d}res"; fi
  if [ -s "${d}R.txt" ]; then pkgs="$pkgs:$(manifest_package "${d}AndroidManifest.xml")"; fi
done
if [ -d src/main/assets ]; then set -- "$@" -A src/main/assets; fi

rm -rf "$T/generated-sources/r"
mkdir -p "$T/generated-sources/r"
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "$@" \
  -I "$FRAMEWORK" --extra-packages "${pkgs#:}" -J "$T/generated-sources/r" -F "$T/resources.ap_"

mkdir -p "$T/test-classes/com/android/tools"
cat > "$T/test-classes/com/android/tools/test_config.properties" <<PROPS
android_resource_apk=$(cd "$T" && pwd)/resources.ap_
android_merged_manifest=$(pwd)/src/main/AndroidManifest.xml
android_custom_package=$(manifest_package src/main/AndroidManifest.xml)
PROPS
