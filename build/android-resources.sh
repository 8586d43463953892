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
  # Debian's aapt knows <item type="id"> but not the newer <id> tag, and takes a format given to a
  # framework attribute (constraintlayout's android:alpha...) as a second definition of it, a
  # dimen given in percent (material's m3_fab_corner_size) only as an item of format fraction,
  [ -d "$d/res/values" ] && sed -i -E -e 's|<id name="([^"]*)"\s*/>|<item type="id" name="\1"/>|g' \
    -e 's|<attr format="[^"]*" name="(android:[^"]*)"|<attr name="\1"|g' \
    -e 's|<dimen name="([^"]*)">([0-9.]+%)</dimen>|<item type="dimen" format="fraction" name="\1">\2</item>|g' "$d"/res/values/*.xml
  # nor an @id/ that a layout names before the view declaring it (material's time picker)
  ls "$d"/res/layout*/*.xml >/dev/null 2>&1 && sed -i 's|"@id/|"@+id/|g' "$d"/res/layout*/*.xml
  # It knows Android 10's framework only: folders for API 30 and up (material's v31 colours) are left out
  rm -rf "$d"/res/*-v3[0-9]
done
mkdir -p "$target/classes" "$target/generated-sources/r" "$target/test-classes/com/android/tools"
for jar in "$target"/aars/*/classes.jar "$target"/aars/*/libs/*.jar; do
  [ -f "$jar" ] && unzip -qo "$jar" -d "$target/classes"
done
res=(-S "$base/src/main/res")
# aapt takes only ASCII asset names: the others (the phonetic symbols' files) go into the package after it
rm -rf "$target/assets-ascii" "$target/assets-other"
if [ -d "$base/src/main/assets" ]; then
  cp -r "$base/src/main/assets" "$target/assets-ascii"
  (cd "$target/assets-ascii" && LC_ALL=C find . -type f -name '*[! -~]*' -print0) | while IFS= read -r -d '' f; do
    mkdir -p "$(dirname "$target/assets-other/assets/$f")"; mv "$target/assets-ascii/$f" "$target/assets-other/assets/$f"
  done
  res+=(-A "$target/assets-ascii")
fi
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
[ -d "$target/assets-other/assets" ] && (cd "$target/assets-other" && jar -u -0 -M -f "$target/app.ap_" assets)
cat > "$target/test-classes/com/android/tools/test_config.properties" <<PROPS
android_resource_apk=$target/app.ap_
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_custom_package=com.odfyapp.xinyuerj
PROPS
