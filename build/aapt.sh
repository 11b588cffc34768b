#!/usr/bin/env bash
# Unpacks the AARs that Maven copied into target/aar (classes into target/classes, or
# target/test-classes for the tests' own), then has Debian's aapt make R, the libraries' R
# classes and the resource apk that Robolectric loads (target/app.apk).
set -euo pipefail
cd "$(dirname "$0")/../target"
rm -rf aar/x && mkdir -p classes test-classes generated-sources/r
res=(); pkgs=()
for aar in aar/main/*.aar aar/test/*.aar; do
  [ -f "$aar" ] || continue
  d=aar/x/$(basename "$aar" .aar); mkdir -p "$d"; unzip -qo "$aar" -d "$d"
  out=classes; [[ $aar == aar/test/* ]] && out=test-classes
  [ -f "$d/classes.jar" ] && unzip -qo "$d/classes.jar" -d "$out"
  if [[ $aar == aar/main/* && -d $d/res ]]; then
    res+=(-S "$d/res")
    pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
  fi
done
aapt package -f -m --auto-add-overlay -M ../src/main/AndroidManifest.xml -S ../src/main/res "${res[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk -J generated-sources/r -F app.apk \
  --extra-packages "$(IFS=:; echo "${pkgs[*]}")"
