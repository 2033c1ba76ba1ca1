#!/usr/bin/env bash
# Android part of the Maven build (no Gradle, no SDK). Run by exec-maven-plugin in generate-sources,
# after maven-dependency-plugin wrote the AAR lists (Maven resolution order) to target/aar-*.txt.
#  1. unpack every AAR to target/aar/<artifactId>/ (fix aapt2-only syntax); classes.jar + libs/*.jar -> target/classes
#     (test-scope-only AARs -> target/test-classes)
#  2. aapt1: app res + AAR res (app first = wins) -> target/resources.ap_ + R.java for app and every AAR package
#  3. drop generated R.java of packages that have a committed R.java in src/main/java, after checking
#     that every constant in the committed one equals aapt's id (pins: src/main/res/values/public.xml)
#  4. write com/android/tools/test_config.properties for Robolectric
#  5. generate the data binding classes (tools/DataBindingGen.java)
# Needs: apt-get install -y aapt android-framework-res unzip
set -euo pipefail
shopt -s nullglob
cd "$(dirname "$0")/.."
B=$PWD
T=$B/target
FRAMEWORK=${ANDROID_FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}
MANIFEST=$B/src/main/AndroidManifest.xml
command -v aapt >/dev/null && [ -f "$FRAMEWORK" ] || { echo "need: apt-get install -y aapt android-framework-res" >&2; exit 1; }

# R packages the code imports besides the manifest's and the libraries'
CODE_PKGS="com.bratemex.imageprocessing com.up.basemodel com.up.util com.ixletro.pay com.xinlan.imageeditlibrary com.xiaopo.flying.puzzle"

manifest_pkg() { grep -o 'package="[^"]*"' "$1" | head -1 | cut -d'"' -f2; }
aars() { tr ':' '\n' < "$1" | grep -v '^$' || true; }
APP_PKG=$(manifest_pkg "$MANIFEST")

rm -rf "$T/aar" "$T/generated-sources/r" "$T/generated-sources/databinding" "$T/generated-res"
mkdir -p "$T/aar" "$T/generated-sources/r" "$T/classes" "$T/test-classes/com/android/tools"

unpack() { # aar-file classes-dir -> prints unpack dir
  local a d
  a=$(dirname "$(dirname "$1")")                  # ~/.m2/repository/<group>/<artifactId>/<version>/<file>.aar
  d=$T/aar/$(basename "$a")
  [ ! -e "$d" ] || d=$T/aar/$(basename "$(dirname "$a")").$(basename "$a")   # same artifactId, other group
  [ ! -e "$d" ] || { echo "cannot name unpack dir for $1" >&2; exit 1; }
  mkdir -p "$d" && unzip -q -o "$1" -d "$d"
  for j in "$d"/classes.jar "$d"/libs/*.jar; do unzip -q -o "$j" -d "$2"; done
  # aapt2-only syntax that aapt1 rejects: <id name="x"/> ("Found tag id where item is expected")
  for v in "$d"/res/values*/*.xml; do sed -i -E 's#<id name="([^"]*)"[[:space:]]*/>#<item type="id" name="\1"/>#g' "$v"; done
  # android:lStar (API 31) is unknown to the API-29 framework-res (androidx.core >= 1.7). Renaming it keeps the
  # generated field name R.styleable.ColorStateListItem_android_lStar; a no-op with core 1.6.0.
  for v in "$d"/res/values*/*.xml; do sed -i -E 's#<attr name="android:lStar"/>#<attr name="android_lStar" format="float"/>#g' "$v"; done
  # aapt2 lets a styleable re-declare a framework attr with a format and take a forward @id/ reference; aapt1 does not
  for v in "$d"/res/values*/*.xml; do sed -i -E 's#<attr format="[^"]*" name="(android:[^"]*)"#<attr name="\1"#g' "$v"; done
  for v in "$d"/res/layout*/*.xml; do sed -i 's#"@id/#"@+id/#g' "$v"; done
  echo "$d"
}

# aapt1 aborts with "First type is not attr!" when a type other than attr lands on type id 0x01, and
# types without a <public> entry fill the lowest free type ids. So every type that public.xml does not
# pin gets a dummy anchor entry pinned to a high unused type id (attr may take 0x01 if unpinned).
pubs=$(cat src/main/res/values*/*.xml | tr '\n' ' ' | grep -oE '<public [^>]*>' || true)
ptypes=$(sed -nE 's/.*type="([a-z]+)".*/\1/p' <<<"$pubs" | sort -u)
pids=$(sed -nE 's/.*id="0x7f([0-9a-fA-F]{2}).*/\1/p' <<<"$pubs" | tr A-F a-f | sort -u)
mkdir -p "$T/generated-res/values"
{ echo '<resources>'; tid=$((0x20))
  for t in anim animator array bool color dimen drawable font fraction id integer interpolator layout menu mipmap plurals raw string style transition xml; do
    grep -qx "$t" <<<"$ptypes" && continue
    while grep -qx "$(printf %02x $tid)" <<<"$pids"; do tid=$((tid+1)); done
    if [ $t = id ]; then echo '<item type="id" name="zz_type_anchor"/>'; else echo "<item type=\"$t\" name=\"zz_type_anchor\">@null</item>"; fi
    printf '<public type="%s" name="zz_type_anchor" id="0x7f%02x0000"/>\n' $t $tid; tid=$((tid+1))
  done
  # a <public type="id"> must be defined in values: @+id/x in a layout is too late for aapt1
  sed -nE 's/.*type="id".*name="([^"]+)".*|.*name="([^"]+)".*type="id".*/<item type="id" name="\1\2"\/>/p' <<<"$pubs"
  echo '</resources>'; } > "$T/generated-res/values/type_anchors.xml"

res_args=(-S "$B/src/main/res" -S "$T/generated-res")
asset_args=()
[ -d src/main/assets ] && asset_args+=(-A "$B/src/main/assets")
pkgs=()
main_list=$(aars "$T/aar-main.txt")
for aar in $main_list; do
  d=$(unpack "$aar" "$T/classes")
  [ -n "$(ls -A "$d/res" 2>/dev/null)" ] && res_args+=(-S "$d/res")
  [ -n "$(ls -A "$d/assets" 2>/dev/null)" ] && asset_args+=(-A "$d/assets")
  p=$(manifest_pkg "$d/AndroidManifest.xml")
  [ "$p" = "$APP_PKG" ] || [[ " ${pkgs[*]-} " == *" $p "* ]] || pkgs+=("$p")
done
for aar in $(aars "$T/aar-test.txt"); do
  grep -qxF "$aar" <<<"$main_list" || unpack "$aar" "$T/test-classes" >/dev/null
done

for p in $CODE_PKGS; do [ "$p" = "$APP_PKG" ] || pkgs+=("$p"); done
extra=()
[ ${#pkgs[@]} -gt 0 ] && extra=(--extra-packages "$(IFS=:; echo "${pkgs[*]}")")
aapt package -f -m --auto-add-overlay -M "$MANIFEST" "${res_args[@]}" "${asset_args[@]}" \
  -I "$FRAMEWORK" -J "$T/generated-sources/r" -F "$T/resources.ap_" --output-text-symbols "$T" "${extra[@]}"

# committed R classes win over aapt's copies; every constant in them must equal what aapt assigned
declare -A sym
while read -r kind type name rest; do
  v=${rest//[\{\},]/ }; n=""; for x in $v; do n="$n $((x))"; done; sym[$type/$name]=${n# }
done < "$T/R.txt"
bad=0
for f in $(cd "$T/generated-sources/r" && find . -name R.java | sed 's#^\./##'); do
  [ -f "src/main/java/$f" ] || continue
  rm "$T/generated-sources/r/$f"
  type=""   # one statement per line: comments stripped, split at ';'
  while IFS= read -r st; do
    [[ $st =~ .*class\ +([a-z]+) ]] && type=${BASH_REMATCH[1]}
    [[ $st =~ int(\[\])?\ +([A-Za-z0-9_]+)\ *=\ *\{?([^\}]*) ]] || continue
    name=${BASH_REMATCH[2]}; n=""; for x in ${BASH_REMATCH[3]//,/ }; do n="$n $((x))"; done
    [ -n "${sym[$type/$name]-}" ] || continue   # not in res: the app uses none of it
    [ "${sym[$type/$name]}" = "${n# }" ] || { echo "src/main/java/$f: $type.$name =${n} but aapt: ${sym[$type/$name]-missing}" >&2; bad=1; }
  done < <(sed 's#//.*##' "src/main/java/$f" | tr '\n' ' ' | sed -E 's#/\*([^*]|\*+[^*/])*\*+/##g; s#new int\[\]##g' | tr ';' '\n')
done
[ $bad = 0 ] || { echo "committed R ids differ from resources: fix res/values/public.xml" >&2; exit 1; }

cat > "$T/test-classes/com/android/tools/test_config.properties" <<EOF
android_merged_manifest=$MANIFEST
android_resource_apk=$T/resources.ap_
android_custom_package=$APP_PKG
EOF

java tools/DataBindingGen.java src/main/res "$T/generated-sources/databinding" com.bratemex.imageprocessing
