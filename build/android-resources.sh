#!/usr/bin/env bash
# Called by the build (generate-sources): puts each AAR's classes.jar into target/classes, runs Debian's
# aapt over src/main/res and the AARs' res to make R for the app and every R package the code names,
# and writes Robolectric's test_config.properties.
set -euo pipefail
base=$1; target=$2
for aar in "$target"/aar-files/*.aar; do
  d="$target/aars/$(basename "$aar" .aar)"
  [ -d "$d" ] && continue
  mkdir -p "$d"; unzip -qo "$aar" -d "$d"
  # Debian's aapt knows <item type="id"> but not the newer <id> tag
  [ -d "$d/res/values" ] && sed -i -E 's|<id name="([^"]*)"\s*/>|<item type="id" name="\1"/>|g' "$d"/res/values/*.xml
done
mkdir -p "$target/classes" "$target/generated-sources/r" "$target/test-classes/com/android/tools"
for jar in "$target"/aars/*/classes.jar "$target"/aars/*/libs/*.jar; do
  [ -f "$jar" ] && unzip -qo "$jar" -d "$target/classes"
done
res=(-S "$base/src/main/res")
[ -d "$base/src/main/assets" ] && res+=(-A "$base/src/main/assets")
packages="stark.common.api:com.kwad.sdk:com.bytedance.sdk.openadsdk"
for aar in "$target"/aars/*/; do
  [ -d "$aar/res" ] && [ -n "$(ls -A "$aar/res")" ] && res+=(-S "$aar/res")
  p=$(grep -o 'package="[^"]*"' "$aar/AndroidManifest.xml" 2>/dev/null | head -1 | cut -d'"' -f2 || true)
  [ -n "$p" ] && packages="$packages:$p"
done
aapt package -f -m --auto-add-overlay -J "$target/generated-sources/r" \
  -M "$base/src/main/AndroidManifest.xml" "${res[@]}" \
  --extra-packages "$packages" -I /usr/share/android-framework-res/framework-res.apk \
  -F "$target/app.ap_"
cat > "$target/test-classes/com/android/tools/test_config.properties" <<PROPS
android_resource_apk=$target/app.ap_
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_custom_package=com.odfyapp.xinyuerj
PROPS
