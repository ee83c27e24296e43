#!/usr/bin/env bash
# Compiles the app's and the libraries' resources with Debian's aapt (v1): R classes for the app
# and every library package, BuildConfig, and the resource apk that Robolectric loads.
# Called by Maven (pom.xml) after the AARs are copied into target/aar-files and target/test-aar-files:
# Maven never puts an AAR on the classpath, so their classes are unpacked into the output folders.
set -euo pipefail
cd "$(dirname "$0")/.."
framework=${1:-/usr/share/android-framework-res/framework-res.apk}
unpack() { # aar folder, classes folder
  for f in "$1"/*.aar; do
    [ -e "$f" ] || continue
    dir=target/aars/$(basename "$f" .aar)
    if [ ! -d "$dir" ]; then
      unzip -q -o "$f" -d "$dir"
      mkdir -p "$2"
      for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
        if [ -e "$jar" ]; then unzip -q -o "$jar" -d "$2"; fi
      done
    fi
  done
}
mkdir -p target/aars
unpack target/aar-files target/classes
unpack target/test-aar-files target/test-classes
gen=target/generated-sources/r
rm -rf "$gen" && mkdir -p "$gen/com/raltetor/moneyking"
args=() packages=()
rm -rf target/assets && cp -r src/main/assets target/assets
for aar in target/aars/*/; do
  [ -e "target/test-aar-files/$(basename "$aar").aar" ] && continue
  if [ -d "$aar/assets" ]; then cp -r "$aar/assets/." target/assets; fi
  [ -d "$aar/res" ] && [ -n "$(ls -A "$aar/res")" ] || continue
  # aapt v1 does not read some aapt2-only syntax; rewrite the unpacked copies
  find "$aar/res" -path '*/values*' -name '*.xml' -exec sed -i -E \
    -e 's#<id name="([^"]*)"\s*/>#<item type="id" name="\1"/>#g' \
    -e 's#(<attr name="android:[^"]*")\s+format="[^"]*"#\1#g' \
    -e 's#<attr format="[^"]*" (name="android:[^"]*")#<attr \1#g' {} +
  find "$aar/res" -name '*.xml' ! -path '*/values*' -exec sed -i -E 's#"@id/#"@+id/#g' {} +
  args+=(-S "$aar/res")
  packages+=("$(sed -n -E 's/.*package="([^"]+)".*/\1/p' "$aar/AndroidManifest.xml" | head -1)")
done
extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${args[@]}" \
  -A target/assets -I "$framework" --extra-packages "$extra" -J "$gen" -F target/resources.ap_
cat > "$gen/com/raltetor/moneyking/BuildConfig.java" <<'JAVA'
package com.raltetor.moneyking;

public final class BuildConfig {
    public static final boolean DEBUG = true;
}
JAVA
