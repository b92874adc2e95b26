#!/usr/bin/env bash
# Takes each AAR apart into target/aar/<name>/ and gathers their classes (classes.jar, libs/*.jar) into target/classes.
set -euo pipefail
target=$1
rm -rf "$target/aar"; mkdir -p "$target/aar" "$target/classes"
for a in "$target"/aar-files/*.aar; do
  d="$target/aar/$(basename "$a" .aar)"; mkdir -p "$d"
  (cd "$d" && jar xf "$a")
  for j in "$d"/classes.jar "$d"/libs/*.jar; do
    [ -f "$j" ] && (cd "$target/classes" && jar xf "$j")
  done
done
rm -f "$target"/classes/META-INF/*.SF "$target"/classes/META-INF/*.RSA "$target"/classes/META-INF/*.DSA "$target"/classes/module-info.class
# Debian's aapt is older than these AARs: spell <id> as <item type="id"> and drop format= from android: attrs.
find "$target/aar" -path '*/res/values*/*.xml' -exec sed -i -E \
  -e 's#<id name="([^"]+)"\s*/>#<item type="id" name="\1"/>#g' \
  -e 's#<attr format="[^"]*" name="(android:[^"]+)"#<attr name="\1"#g' {} +
# ... and let layouts name an id before the view that declares it.
find "$target/aar" -path '*/res/layout*/*.xml' -exec sed -i -E 's#="@id/#="@+id/#g' {} +
