#!/usr/bin/env bash
# Build step run by Maven in generate-sources: unpacks the AARs' classes into target/classes
# (test-only AARs into target/test-classes), links the app's and the libraries' resources with
# Debian's aapt into target/resources.ap_ and R sources, and writes Robolectric's test config.
set -euo pipefail
t=target
mkdir -p $t/classes $t/test-classes/com/android/tools $t/tmp $t/generated-sources/r $t/aar
res_args=(-S src/main/res)
pkgs=()
unpack() { # $1 aar, $2 classes dir
  local d=$t/aar/$(basename "$1" .aar)
  rm -rf "$d"; mkdir -p "$d"; unzip -qo "$1" -d "$d"
  [ -f "$d/classes.jar" ] && unzip -qqo "$d/classes.jar" -d "$2" -x 'META-INF/*'
  for j in "$d"/libs/*.jar; do [ -f "$j" ] && unzip -qqo "$j" -d "$2" -x 'META-INF/*'; done
  return 0
}
for aar in $t/aars/compile/*.aar; do
  unpack "$aar" $t/classes
  d=$t/aar/$(basename "$aar" .aar)
  # androidx.core's attrs clash with the support library's: its res stays out.
  case "$(basename "$aar")" in androidx.core.*) continue;; esac
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
    res_args+=(-S "$d/res")
    pkgs+=("$(grep -o 'package="[^"]*"' "$d/AndroidManifest.xml" | head -1 | cut -d'"' -f2)")
  fi
done
for aar in $t/aars/test/*.aar; do
  [ -f "$t/aars/compile/$(basename "$aar")" ] || unpack "$aar" $t/test-classes
done
extra=$(IFS=:; echo "${pkgs[*]}")
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml \
  -I /usr/share/android-framework-res/framework-res.apk "${res_args[@]}" \
  --extra-packages "$extra" -J $t/generated-sources/r -F $t/resources.ap_
cat > $t/test-classes/com/android/tools/test_config.properties <<CONF
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$PWD/$t/resources.ap_
android_custom_package=com.fentaro.stickermakerIdeas
CONF
