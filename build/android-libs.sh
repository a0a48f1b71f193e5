#!/bin/bash
# Part of the Maven build (exec-maven-plugin, generate-sources).
# Maven puts no AAR on a class path: this unpacks each AAR's classes into target/classes,
# rewrites their res/ where Debian's aapt (API 29) can't read it, and makes R for the app and for
# every library package, and the resources APK that Robolectric reads (test_config.properties).
set -euo pipefail
target=$1
framework=$2
basedir=$(cd "$target/.." && pwd)
aars=$target/aars
classes=$target/classes
res=$target/aar-res
gen=$target/generated-sources/r
mkdir -p "$classes" "$gen" "$target/test-classes/com/android/tools"

if [ ! -f "$target/aars.done" ] || [ "$basedir/pom.xml" -nt "$target/aars.done" ]; then
  rm -rf "$res"; mkdir -p "$res"
  rm -rf "$target/aar"; mkdir -p "$target/aar"
  for f in "$aars"/*.aar; do
    name=$(basename "$f" .aar)
    d=$target/aar/$name
    unzip -qo "$f" -d "$d"
    [ -f "$d/classes.jar" ] && unzip -qo "$d/classes.jar" -d "$classes"
    for j in "$d"/libs/*.jar; do [ -f "$j" ] && unzip -qo "$j" -d "$classes"; done
    if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
      mkdir -p "$res/$name"
      cp -r "$d/res" "$res/$name/"
      # API 30+ qualifiers name framework attributes that the API 29 framework-res lacks
      find "$res/$name/res" -maxdepth 1 -type d -regex '.*-v3[0-9].*' -exec rm -rf {} +
      find "$res/$name/res" -name '*.xml' -exec sed -i -E \
        -e 's#<id name="([^"]+)"\s*/>#<item type="id" name="\1"/>#g' \
        -e '/<attr name="android:(lStar|[a-zA-Z]+Stylus[a-zA-Z]*)"\s*\/>/d' \
        -e '/<item name="android:(lStar)">/d' \
        -e 's# android:lStar="[^"]*"##g' \
        -e 's#<attr format="[^"]*" name="android:#<attr name="android:#g' \
        -e 's#<dimen name="([^"]+)">([0-9.]+%)</dimen>#<item name="\1" type="dimen">\2</item>#g' \
        -e 's#<dimen name="([^"]+)">([0-9.]+)</dimen>#<item name="\1" type="dimen" format="float">\2</item>#g' {} +
      find "$res/$name/res" -path '*/layout*/*.xml' -exec sed -i 's#="@id/#="@+id/#g' {} +
      python3 "$basedir/build/fix-res.py" "$res/$name/res"
      sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1 >> "$res/packages.txt"
    fi
  done
  touch "$target/aars.done"
fi

args=()
for r in "$res"/*/res; do args+=(-S "$r"); done
pkgs=$(sort -u "$res/packages.txt" | paste -sd: -)
# compose: the design system's own R (com.velnedex.compose.R)
pkgs=$pkgs:com.velnedex.compose
assets=()
[ -d "$basedir/src/main/assets" ] && assets=(-A "$basedir/src/main/assets")
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M "$basedir/src/main/AndroidManifest.xml" -S "$basedir/src/main/res" "${args[@]}" "${assets[@]}" \
  -I "$framework" --extra-packages "$pkgs" -J "$gen" -F "$target/resources.ap_" -P "$target/public-main.xml" 2>&1 \
  | { grep -v '^nothing matches overlay' || true; }
# shell: androidx.core's colour-state-list inflater (every Material widget) reads
# ColorStateListItem_android_lStar, the framework lightness attribute dropped above; the library's own
# lStar attribute means the same, so the framework name takes its index.
find "$gen" -name R.java -exec sed -i -E \
  's/^( +public static final int ColorStateListItem_)lStar = ([0-9]+);/&\n\1android_lStar = \2;/' {} +

# venture (found on the venture's carousel dots, a TabLayout): androidx.core's colour-state-list
# inflater reads ColorStateListItem_android_lStar, which is gone with android:lStar above; it
# takes the index of the library's own lStar attribute, which the colour lists keep.
for f in $(grep -rl 'int ColorStateListItem_lStar = ' "$gen"); do
  grep -q ColorStateListItem_android_lStar "$f" || sed -i -E \
    's#^(\s*)public static final int ColorStateListItem_lStar = ([0-9]+);#&\n\1public static final int ColorStateListItem_android_lStar = \2;#' "$f"
done

cat > "$target/test-classes/com/android/tools/test_config.properties" <<PROPS
android_resource_apk=$target/resources.ap_
android_merged_manifest=$basedir/src/main/AndroidManifest.xml
android_custom_package=com.velnedex.ballybet
PROPS

# --- venture app (com.velnedex.core SDK, com.velnedex.monopolycasinospain): its own program ---
# A second aapt run over src/venture/res (then src/main/res and the libraries' res, as overlays
# beneath it) makes its own resources APK and R for com.velnedex.core and
# com.velnedex.monopolycasinospain. The library R classes on the class path come from the run
# above, so a public.xml pins every resource of that run to the same id here; the venture's own
# resources take the free ids. Its tests pick this APK through venture_test_config.properties.
venture=$basedir/src/venture
if [ -d "$venture" ]; then
  pin=$target/venture-pin/res/values
  vgen=$target/venture-r
  mkdir -p "$pin" "$vgen"
  python3 "$basedir/build/venture-pin.py" "$target/public-main.xml" "$pin/public.xml" \
    "$basedir/src/main/res" "$res"/*/res
  aapt package -f -m --auto-add-overlay --no-version-vectors \
    -M "$venture/AndroidManifest.xml" -S "$venture/res" -S "$target/venture-pin/res" \
    -S "$basedir/src/main/res" "${args[@]}" -I "$framework" \
    --extra-packages "com.velnedex.core" -J "$vgen" -F "$target/venture-resources.ap_" 2>&1 \
    | { grep -v '^nothing matches overlay' || true; }
  for p in com/velnedex/core com/velnedex/monopolycasinospain; do
    mkdir -p "$gen/$p"; cp "$vgen/$p/R.java" "$gen/$p/R.java"
  done
  cat > "$target/test-classes/com/android/tools/venture_test_config.properties" <<PROPS
android_resource_apk=$target/venture-resources.ap_
android_merged_manifest=$venture/AndroidManifest.xml
android_custom_package=com.velnedex.monopolycasinospain
PROPS
fi
