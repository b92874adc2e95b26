#!/usr/bin/env bash
# Prepares the app module's build: copies the sources that are in (README's left-out list decides),
# makes R and resources.ap_ with Debian's aapt, and writes Robolectric's test_config.properties.
set -euo pipefail
root=$(cd "$1" && pwd); target=$2
fwres=/usr/share/android-framework-res/framework-res.apk

# 1. Sources: src/main/java less each path or glob that README lists between the left-out markers.
rm -rf "$target/src"; mkdir -p "$target/src"
cp -r "$root/src/main/java/." "$target/src/"
shopt -s globstar nullglob
sed -n '/<!-- left-out:start -->/,/<!-- left-out:end -->/p' "$root/README.md" \
  | grep -oE '^- `[^`]+`' | sed -E 's/^- `(.*)`$/\1/' > "$target/left-out.txt"
cd "$target/src"
while read -r pattern; do for f in $pattern; do rm -rf "$f"; done; done < "$target/left-out.txt"
cd "$root"

# 2. Resources: the app's res and assets plus each AAR's res; R for the app and every package that imports one.
aars="$root/aars/target/aar"
args=(); pkgs=()
for d in "$aars"/*/; do
  [ -d "$d/res" ] && args+=(-S "$d/res")
  p=$(grep -oE 'package="[^"]+"' "$d/AndroidManifest.xml" | head -1 | cut -d'"' -f2)
  [ -n "$p" ] && pkgs+=("$p")
done
pkgs+=($(cat "$root/build/r-packages.txt"))
mkdir -p "$target/generated-sources/r"
assets=(); [ -d "$root/src/main/assets" ] && assets=(-A "$root/src/main/assets")
aapt package -f -m --auto-add-overlay --no-version-vectors -M "$root/src/main/AndroidManifest.xml" \
  -S "$root/src/main/res" "${args[@]}" "${assets[@]}" -I "$fwres" -J "$target/generated-sources/r" \
  -F "$target/resources.ap_" --extra-packages "$(IFS=:; echo "${pkgs[*]}")" > "$target/aapt.log" 2>&1 \
  || { cat "$target/aapt.log"; exit 1; }

# 3. Robolectric finds the app's resources and manifest through this file on the test class path.
mkdir -p "$target/test-classes/com/android/tools"
cat > "$target/test-classes/com/android/tools/test_config.properties" <<PROPS
android_resource_apk=$target/resources.ap_
android_merged_manifest=$root/src/main/AndroidManifest.xml
android_custom_package=com.bratetia.dgyss
PROPS
