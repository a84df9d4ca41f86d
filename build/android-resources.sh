#!/usr/bin/env bash
# Unpacks the AARs that Maven copied to target/aars (classes onto the class path, res/ for aapt),
# links the app's and the AARs' resources with Debian's aapt into R classes and the resources apk,
# and writes the test config through which Robolectric loads that apk.
# Usage: build/android-resources.sh TARGET_DIR   (run by Maven in generate-sources)
set -euo pipefail
target=$(readlink -f "$1")
root=$(pwd)
framework=/usr/share/android-framework-res/framework-res.apk
unpacked=$target/aar
classes=$target/classes
test_classes=$target/test-classes
gen=$target/generated-sources/r
mkdir -p "$unpacked" "$classes" "$test_classes/com/android/tools" "$gen"

res_args=()
packages=(com.fast.vpn.common com.github.shadowsocks.core com.telsavio.telsavio)
for aar in "$target"/aars/*.aar "$target"/aars/test/*.aar; do
  name=$(basename "$aar" .aar)
  dir=$unpacked/$name
  rm -rf "$dir" && mkdir -p "$dir"
  unzip -q -o "$aar" -d "$dir"
  into=$classes
  case "$aar" in "$target"/aars/test/*) into=$test_classes ;; esac
  [ -f "$dir/classes.jar" ] && unzip -q -o "$dir/classes.jar" -d "$into"
  [ -d "$dir/libs" ] && for jar in "$dir"/libs/*.jar; do unzip -q -o "$jar" -d "$into"; done
  packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)")
  if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
    # aapt v1 reads <id name="..."/> only when written as <item type="id" .../>.
    find "$dir/res" -path '*values*' -name '*.xml' -exec sed -i 's/<id name=\("[^"]*"\)\s*\/>/<item type="id" name=\1\/>/g' {} +
    res_args+=(-S "$dir/res")
  fi
done

extra=$(printf '%s\n' "${packages[@]}" | grep -v '^com.fast.vpn$' | sort -u | paste -sd: -)
aapt package -f -m --auto-add-overlay --custom-package com.fast.vpn \
  -M "$root/src/main/AndroidManifest.xml" \
  -S "$root/src/main/res" "${res_args[@]}" \
  -I "$framework" \
  -J "$gen" --extra-packages "$extra" \
  -F "$target/resources.apk"

cat > "$test_classes/com/android/tools/test_config.properties" <<EOF
android_resource_apk=$target/resources.apk
android_merged_manifest=$root/src/main/AndroidManifest.xml
android_custom_package=com.fast.vpn
EOF
