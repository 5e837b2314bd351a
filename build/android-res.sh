#!/bin/bash
# Unpacks the AARs that Maven copied (their classes onto the class path, their res beside the
# app's), then lets aapt make R for the app and every AAR package and pack the resources that
# Robolectric loads. Run by Maven in generate-sources: build/android-res.sh BASEDIR FRAMEWORK_RES
set -e
base=$1; framework=$2; target=$base/target
unpack() { # dir-of-aars classes-dir
  for aar in "$1"/*.aar; do
    dir=$1/x/$(basename "$aar" .aar)
    rm -rf "$dir"; mkdir -p "$dir" "$2"
    unzip -q -o "$aar" -d "$dir"
    for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
      if [ -f "$jar" ]; then unzip -q -o "$jar" -d "$2"; fi
    done
  done
}
unpack "$target/aar/main" "$target/classes"
unpack "$target/aar/test" "$target/test-classes"
res=(-S "$base/src/main/res"); packages=com.quanofen.lib
for dir in "$target"/aar/main/x/*; do
  if [ -d "$dir/res" ]; then res+=(-S "$dir/res"); fi
  pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)
  if [ -s "$dir/R.txt" ]; then packages=$packages:$pkg; fi
done
mkdir -p "$target/generated-sources/r"
assets=(); [ -d "$base/src/main/assets" ] && assets=(-A "$base/src/main/assets")
aapt package -f -m --auto-add-overlay --no-version-vectors -M "$base/src/main/AndroidManifest.xml" \
  "${res[@]}" "${assets[@]}" -I "$framework" -J "$target/generated-sources/r" \
  --extra-packages "$packages" -F "$target/resources.ap_"
mkdir -p "$target/test-classes/com/android/tools"
cat > "$target/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_resource_apk=$target/resources.ap_
android_custom_package=com.quanofen.main
PROPS
