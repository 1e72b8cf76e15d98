#!/usr/bin/env bash
# The Android steps Maven has no plugin for. exec-maven-plugin runs it in generate-sources, after
# maven-dependency-plugin copied every AAR to target/aars/<scope>/<groupId>.<artifactId>-<version>.aar
#  1. unzips each AAR and its classes.jar (+ libs/*.jar) into target/classes, or target/test-classes
#     for test-scope AARs, so that kotlinc, javac and surefire all see those classes;
#  2. aapt: app res + every AAR's res -> R.java for the app package and for each AAR's package
#     (target/generated-sources/r) and the binary resources + manifest + assets, target/resources.ap_;
#  3. writes com/android/tools/test_config.properties, which tells Robolectric where they are.
# Needs (Debian): aapt android-framework-res unzip
set -euo pipefail
cd "$(dirname "$0")"
t=target
framework=${ANDROID_FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}
manifest=src/main/AndroidManifest.xml
package_of() { sed -n 's/.*package="\([^"]*\)".*/\1/p' "$1" | head -n 1; }

res=(-S src/main/res)   # on a clash the first -S wins: the app's res go first
assets=(); [ -d src/main/assets ] && assets+=(-A src/main/assets)
libs=()                 # AAR packages that get their own R class
shopt -s nullglob
for aar in $t/aars/*/*.aar; do
  d=${aar%.aar}
  scope=$(basename "$(dirname "$aar")")
  dest=$t/classes; [ "$scope" = test ] && dest=$t/test-classes
  rm -rf "$d" && unzip -qo "$aar" -d "$d"
  for jar in "$d"/classes.jar "$d"/libs/*.jar; do
    [ -f "$jar" ] && { unzip -qo "$jar" -d "$dest" || [ $? -eq 1 ]; }  # 1: warning, e.g. an empty classes.jar
  done
  [ "$scope" = test ] && continue
  [ -d "$d/res" ] && res+=(-S "$d/res")
  [ -d "$d/assets" ] && assets+=(-A "$d/assets")
  libs+=("$(package_of "$d/AndroidManifest.xml")")
done

mkdir -p $t/generated-sources/r
aapt package -f -m --auto-add-overlay \
  -M $manifest -I "$framework" "${res[@]}" "${assets[@]}" \
  --extra-packages "$(IFS=:; echo "${libs[*]}")" \
  -J $t/generated-sources/r -F $t/resources.ap_

mkdir -p $t/test-classes/com/android/tools
cat > $t/test-classes/com/android/tools/test_config.properties <<PROPS
android_merged_manifest=$PWD/$manifest
android_resource_apk=$PWD/$t/resources.ap_
android_custom_package=$(package_of $manifest)
PROPS
