#!/usr/bin/env bash
# Unpacks the AARs Maven copied to target/aars (classes into target/classes, monitor's into target/test-classes)
# and runs one aapt call that builds R for the app and every library package, and the resource apk Robolectric reads.
set -euo pipefail
target=$1; framework=$2; base=$(cd "$(dirname "$0")/.." && pwd)
rm -rf "$target/aar" "$target/generated-sources/r"
mkdir -p "$target/aar" "$target/classes" "$target/test-classes" "$target/generated-sources/r"
res=(); pkgs=()
for aar in "$target"/aars/*.aar "$target"/test-aars/*.aar; do
  [ -f "$aar" ] || continue
  dir="$target/aar/$(basename "$aar" .aar)"
  unzip -qo "$aar" -d "$dir"
  out="$target/classes"; [[ $aar == */test-aars/* ]] && out="$target/test-classes"
  [ -f "$dir/classes.jar" ] && unzip -qo "$dir/classes.jar" -d "$out" && rm -rf "$out/META-INF"
  [[ $aar == */test-aars/* ]] && continue
  if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
    # aapt v1 takes ids only as <item type="id" .../>
    find "$dir/res" -path '*values*' -name '*.xml' -exec sed -i -E 's#<id name="([^"]*)"[[:space:]]*/>#<item type="id" name="\1"/>#g' {} +
    res+=(-S "$dir/res")
    pkgs+=("$(grep -o 'package="[^"]*"' "$dir/AndroidManifest.xml" | head -1 | cut -d'"' -f2)")
  fi
done
assets=(); [ -d "$base/src/main/assets" ] && assets=(-A "$base/src/main/assets")
aapt package -f -m --auto-add-overlay -M "$base/src/main/AndroidManifest.xml" -S "$base/src/main/res" "${res[@]}" \
  "${assets[@]}" -I "$framework" -J "$target/generated-sources/r" \
  --extra-packages "$(IFS=:; echo "${pkgs[*]}")" -F "$target/app.ap_"
