#!/usr/bin/env bash
# Android resource/AAR step for a plain Maven build (runs at generate-sources).
# usage: android-res.sh <basedir> <build-dir> <app-package>
#  - unzips the AARs that maven-dependency-plugin copied to target/aar/{main,all}
#  - puts the classes of every compile/runtime AAR into target/classes (and of test-only AARs
#    into target/test-classes), so that kotlinc, javac and surefire see them
#  - compiles the AARs' res/ and src/main/res with aapt2 and links them against Debian's
#    framework-res.apk into target/resources.ap_ plus R.java for the app and every AAR package
#  - writes com/android/tools/test_config.properties for Robolectric (binary resources mode)
set -euo pipefail
shopt -s nullglob
BASE=$1; OUT=$2; PKG=$3
FRAMEWORK=${ANDROID_FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}
AAPT2=${AAPT2:-aapt2}
MIN_SDK=${ANDROID_MIN_SDK:-21}
AAR=$OUT/aar; X=$AAR/x; W=$OUT/aapt; GEN=$OUT/generated-sources/r
command -v "$AAPT2" >/dev/null || { echo "aapt2 not found: apt-get install aapt android-framework-res" >&2; exit 1; }
[ -f "$FRAMEWORK" ] || { echo "$FRAMEWORK not found: apt-get install android-framework-res" >&2; exit 1; }
[ -f "$BASE/src/main/AndroidManifest.xml" ] || { echo "src/main/AndroidManifest.xml is missing" >&2; exit 1; }
rm -rf "$X" "$W" "$GEN"; mkdir -p "$X" "$W/compiled" "$GEN" "$OUT/classes" "$OUT/test-classes/com/android/tools"

# 0. unzip each AAR into target/aar/x/<groupId.artifactId-version>/
for f in "$AAR"/all/*.aar; do unzip -qo "$f" -d "$X/$(basename "$f" .aar)"; done
main=(); for f in "$AAR"/main/*.aar; do main+=("$X/$(basename "$f" .aar)"); done
testonly=(); for f in "$AAR"/all/*.aar; do [ -f "$AAR/main/$(basename "$f")" ] || testonly+=("$X/$(basename "$f" .aar)"); done

# 1. AAR classes. Keep META-INF/*.kotlin_module: kotlinc needs them to find top-level (extension) functions.
unjar() { unzip -qo "$1" -d "$2"; rm -f "$2/META-INF/MANIFEST.MF"; }
for d in "${main[@]}"; do for j in "$d"/classes.jar "$d"/libs/*.jar; do unjar "$j" "$OUT/classes"; done; done
for d in "${testonly[@]}"; do for j in "$d"/classes.jar "$d"/libs/*.jar; do unjar "$j" "$OUT/test-classes"; done; done

# 2. resources: compile each AAR's res/ and the app's res/; link with the app last so that it overrides the libraries
overlays=(); i=0
for d in "${main[@]}"; do
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
    i=$((i+1)); f="$W/compiled/$(printf %03d $i)-$(basename "$d").zip"
    "$AAPT2" compile --dir "$d/res" -o "$f"
    overlays+=(-R "$f")
  fi
done
if [ -d "$BASE/src/main/res" ]; then
  "$AAPT2" compile --dir "$BASE/src/main/res" -o "$W/compiled/app.zip"
  overlays+=(-R "$W/compiled/app.zip")
fi
# assets: the asset database 7SV.sqlite is built from src/main/assets-src by tools/build_assets.py
rm -rf "$OUT/assets"; mkdir -p "$OUT/assets"
[ -d "$BASE/src/main/assets" ] && cp -r "$BASE/src/main/assets/." "$OUT/assets/"
[ -f "$BASE/tools/build_assets.py" ] && python3 "$BASE/tools/build_assets.py" "$OUT/assets"
assets=(-A "$OUT/assets")
# the numeric ids that app.resources and app.ui.dimen spell out keep their values
for f in "$BASE"/src/main/java/app/resources/*.java "$BASE"/src/main/java/app/ui/dimen/*.java; do
  grep -oiE '\b[a-z_0-9]+ *= *0x7f0[78][0-9a-f]{4}' "$f" || true
done | sed -E 's/ *= */ /' | sort -u | awk -v pkg="$PKG" '{ t = (tolower(substr($2,5,2)) == "07") ? "dimen" : "drawable"; print pkg ":" t "/" $1 " = " tolower($2) }' > "$W/stable-ids.txt"
"$AAPT2" link -I "$FRAMEWORK" --manifest "$BASE/src/main/AndroidManifest.xml" \
  --min-sdk-version "$MIN_SDK" --auto-add-overlay --no-version-vectors \
  --custom-package "$PKG" --java "$GEN" --output-text-symbols "$W/R.txt" --stable-ids "$W/stable-ids.txt" \
  "${assets[@]}" "${overlays[@]}" -o "$OUT/resources.ap_"

# 2b. an R class for each AAR package, holding the symbols its R.txt names, with the ids of the linked app
#     (aapt2 --extra-packages would copy all ~5000 symbols into each of ~40 classes: 72 MB of Java instead of 3.6 MB)
npk=0
for d in "${main[@]}"; do
  p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
  [ -s "$d/R.txt" ] && [ -n "$p" ] && [ "$p" != "$PKG" ] || continue
  dir="$GEN/${p//.//}"; [ -f "$dir/R.java" ] && continue
  mkdir -p "$dir"; npk=$((npk+1))
  awk -v pkg="$p" -v lib="$(basename "$d")" '
    FNR == NR { k = $2 " " $3; v = $0; sub(/^[^ ]+ [^ ]+ [^ ]+ /, "", v); jt[k] = $1; val[k] = v; next }
    {
      k = $2 " " $3
      if (!(k in val)) next   # stale symbol of an older dependency version: dropped (a use would throw NoSuchFieldError)
      t = $2; if (!(t in cnt)) order[++nt] = t
      out[t, ++cnt[t]] = "    public static final " jt[k] " " $3 " = " val[k] ";"
    }
    END {
      print "package " pkg ";\n\n/** Generated from " lib "/R.txt and the linked app table. */\npublic final class R {\n  private R() {}"
      for (i = 1; i <= nt; i++) {
        t = order[i]; print "  public static final class " t " {\n    private " t "() {}"
        for (j = 1; j <= cnt[t]; j++) print out[t, j]
        print "  }"
      }
      print "}"
    }' "$W/R.txt" "$d/R.txt" > "$dir/R.java"
done

# 3. Robolectric's build-system API: it reads this file from the test class path
cat > "$OUT/test-classes/com/android/tools/test_config.properties" <<P
android_merged_manifest=$BASE/src/main/AndroidManifest.xml
android_resource_apk=$OUT/resources.ap_
android_custom_package=$PKG
P
echo "android-res: ${#main[@]} AARs (+${#testonly[@]} test-only), $npk library R classes, resources in $OUT/resources.ap_"
