#!/usr/bin/env bash
# Plain-Maven stand-in for the Android Gradle plugin's AAR and resource steps.
# Called by exec-maven-plugin in generate-sources with: <basedir> <build dir>.
# Reads   <build dir>/aars-main.txt and aars-test.txt (dependency:build-classpath, class-path order)
# Does    1. unpacks each AAR into <build dir>/aar/<artifact>-<version>/
#         2. unzips its classes.jar (and libs/*.jar) into <build dir>/aar-classes/main (test-only AARs: .../test),
#            then resets <build dir>/classes to a copy of aar-classes/main (see below) and copies
#            aar-classes/test into <build dir>/test-classes
#         3. rewrites aapt2-only syntax in library res that aapt v1 rejects (fix_res)
#         4. aapt v1: the resource APK <build dir>/resources.ap_ and R.txt; then R.java for the app package
#            (all symbols) and for each library package (the symbols of its R.txt), all with the app's final ids
#         5. writes com/android/tools/test_config.properties for Robolectric (binary resources)
set -euo pipefail
base=$1
target=$2
AAPT=${AAPT:-aapt}
FRAMEWORK_RES=${FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}
MANIFEST=$base/src/main/AndroidManifest.xml

command -v "$AAPT" >/dev/null && [ -f "$FRAMEWORK_RES" ] || {
  echo "aar-res.sh: needs Debian's aapt and android-framework-res: apt-get install -y aapt android-framework-res" >&2
  exit 1
}

unzip_to() { # zipfile destdir
  mkdir -p "$2"
  if command -v unzip >/dev/null; then unzip -qo "$1" -d "$2"
  else (cd "$2" && jar xf "$1"); fi
}

aars() { tr ':' '\n' < "$1" | grep '\.aar$' || true; }

main_list=$(aars "$target/aars-main.txt")
test_only=$(comm -13 <(echo "$main_list" | sort) <(aars "$target/aars-test.txt" | sort))

# AAR classes are kept in aar-classes/{main,test}; rebuilt when the AAR lists change
ac=$target/aar-classes
if ! cmp -s "$target/aars-main.txt" "$ac/main.list" || ! cmp -s "$target/aars-test.txt" "$ac/test.list"; then
  rm -rf "$ac" "$target/aar"
fi
mkdir -p "$target/aar" "$ac/main" "$ac/test" "$target/test-classes"
res_args=()
asset_args=()
packages=()
# Library res is written for aapt2 and the newest framework; aapt v1 with the API 29 framework-res needs:
#   <id name="x"/>                          -> <item type="id" name="x"/>
#   <attr format=".." name="android:x"/>    -> <attr name="android:x"/>   (re-declared framework attr)
#   "@id/x" before its "@+id/x" in a layout  -> "@+id/x"
#   <macro name="m">v</macro>, @macro/m     -> v substituted (material >= 1.6)
#   <dimen name="x">30%</dimen>              -> <item name="x" type="dimen" format="fraction">30%</item>
#   <dimen name="x">4</dimen> (no unit)      -> <item name="x" type="dimen" format="float">4</item>
#   android:lStar (API 31, androidx.core >= 1.7) -> dropped; R.java gets ColorStateListItem_android_lStar
#                                               = ColorStateListItem_lStar (gen_r, below)
#   res/*-v31 ... *-v99 directories          -> deleted (they name API 31+ framework resources)
fix_res() {
  local res=$1 files
  find "$res" -mindepth 1 -maxdepth 1 -type d -regextype posix-extended -regex '.*-v(3[1-9]|[4-9][0-9])' -exec rm -rf {} +
  files=$(find "$res" -name '*.xml')
  [ -z "$files" ] && return 0
  grep -h -o '<macro name="[^"]*">[^<]*</macro>' $files 2>/dev/null \
    | sed -E 's#<macro name="([^"]*)">([^<]*)</macro>#s%@macro/\1([^A-Za-z0-9_]|$)%\2\\1%g#' > "$res/../macros.sed" || true
  if [ -s "$res/../macros.sed" ]; then
    echo "$files" | xargs sed -i -E -f "$res/../macros.sed"
    echo "$files" | xargs sed -i -E -f "$res/../macros.sed"   # macros that name macros
    echo "$files" | xargs sed -i -E 's#<macro name="[^"]*">[^<]*</macro>##g'
  fi
  echo "$files" | xargs sed -i -E \
    -e 's#<id name="([^"]*)"[[:space:]]*/>#<item type="id" name="\1"/>#g' \
    -e 's#<attr format="[^"]*" name="(android:[^"]*)"#<attr name="\1"#g' \
    -e 's#<attr name="(android:[^"]*)" format="[^"]*"#<attr name="\1"#g' \
    -e 's#<attr name="android:lStar"[[:space:]]*/>##g' \
    -e 's#[[:space:]]android:lStar="[^"]*"##g' \
    -e 's#<item name="android:lStar">[^<]*</item>##g' \
    -e 's#<dimen name="([^"]*)">([-0-9.]+%p?)</dimen>#<item name="\1" type="dimen" format="fraction">\2</item>#g' \
    -e 's#<dimen name="([^"]*)">([-0-9.]+)</dimen>#<item name="\1" type="dimen" format="float">\2</item>#g'
  find "$res" -path '*/layout*' -name '*.xml' -exec sed -i -e 's#"@id/#"@+id/#g' {} +
}

unpack() { # aar classes-dir -> sets $dir
  local aar=$1 out=$2 v a
  v=$(basename "$(dirname "$aar")")
  a=$(basename "$(dirname "$(dirname "$aar")")")
  dir=$target/aar/$a-$v-$(echo "$aar" | cksum | cut -d' ' -f1)
  if [ ! -f "$dir/.stamp" ] || [ "$aar" -nt "$dir/.stamp" ]; then
    rm -rf "$dir"
    unzip_to "$aar" "$dir"
    [ -f "$dir/classes.jar" ] && unzip_to "$dir/classes.jar" "$out"
    for j in "$dir"/libs/*.jar; do [ -f "$j" ] && unzip_to "$j" "$out"; done
    [ -d "$dir/res" ] && fix_res "$dir/res"
    touch "$dir/.stamp"
  fi
}

for aar in $main_list; do
  unpack "$aar" "$ac/main"
  [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ] && res_args+=(-S "$dir/res")
  [ -d "$dir/assets" ] && asset_args+=(-A "$dir/assets")
  p=$(grep -o 'package="[^"]*"' "$dir/AndroidManifest.xml" | head -1 | cut -d'"' -f2 || true)
  # library code reads its own R class: remember package + the symbols it uses (R.txt; none -> no R needed)
  if [ -n "$p" ] && [ -s "$dir/R.txt" ]; then packages+=("$p $dir/R.txt"); fi
done
for aar in $test_only; do unpack "$aar" "$ac/test"; done
cp "$target/aars-main.txt" "$ac/main.list"; cp "$target/aars-test.txt" "$ac/test.list"

# target/classes = the AAR classes only, fresh at every build: kotlinc, javac and surefire find them there, and
# kapt (whose <output> the pom points elsewhere) sees them without the previous build's own classes
# (Dagger skips generating a Foo_Factory that it finds already compiled on the class path).
rm -rf "$target/classes"
cp -a "$ac/main" "$target/classes"
cp -a "$ac/test/." "$target/test-classes/"

app_package=$(grep -o 'package="[^"]*"' "$MANIFEST" | head -1 | cut -d'"' -f2)
app_res=()
[ -d "$base/src/main/res" ] && app_res=(-S "$base/src/main/res")
[ -d "$base/src/main/assets" ] && asset_args=(-A "$base/src/main/assets" "${asset_args[@]}")

# aapt v1 links everything (app res first: leftmost -S wins) into resources.ap_ and writes R.txt with the final ids.
rm -rf "$target/generated-sources/r" "$target/aapt-r"
mkdir -p "$target/generated-sources/r" "$target/aapt-r"
set -x
"$AAPT" package -f -m --auto-add-overlay --no-version-vectors \
  -M "$MANIFEST" "${app_res[@]}" "${res_args[@]}" "${asset_args[@]}" \
  -I "$FRAMEWORK_RES" \
  -J "$target/aapt-r" --output-text-symbols "$target" \
  -F "$target/resources.ap_"
{ set +x; } 2>/dev/null

# R classes from R.txt, AGP-style: the app's R gets every symbol; each library package gets only the symbols of its
# own R.txt, with the app's final ids (aapt's own R.java, and --extra-packages, copy the whole table into every package:
# ~2.5 MB of source per library). androidx.core >= 1.7 reads ColorStateListItem_android_lStar, which fix_res removed:
# it gets the index of ColorStateListItem_lStar.
gen_r() { # package app-R.txt [library R.txt files...]
  local pkg=$1 all=$2; shift 2
  mkdir -p "$target/generated-sources/r/${pkg//.//}"
  awk -v pkg="$pkg" '
    FNR == NR { k = $1 " " $2 " " $3; v = $0; sub(/^[^ ]+ [^ ]+ [^ ]+ /, "", v); val[k] = v; next }
    { k = $1 " " $2 " " $3
      if (!(k in val) && $3 ~ /_android_lStar$/) { a = k; sub(/_android_lStar$/, "_lStar", a); if (a in val) val[k] = val[a] }
      if (!(k in val)) { missing++; next }
      if (seen[k]++) next
      if (!($2 in n)) types[++nt] = $2
      n[$2]++; f[$2, n[$2]] = "    public static final " $1 " " $3 " = " val[k] ";" }
    END { print "package " pkg ";"; print "public final class R {"
          for (i = 1; i <= nt; i++) { t = types[i]; print "  public static final class " t " {"
            for (j = 1; j <= n[t]; j++) print f[t, j]; print "  }" }
          print "}"
          if (missing) print "aar-res.sh: " pkg ": " missing " symbols of its R.txt are not in the linked table" > "/dev/stderr" }
  ' "$all" "$@" > "$target/generated-sources/r/${pkg//.//}/R.java"
}
gen_r "$app_package" "$target/R.txt" "$target/R.txt"
libpkgs=$(printf '%s\n' "${packages[@]}" | cut -d' ' -f1 | grep -vx "$app_package" | sort -u)
for p in $libpkgs; do
  gen_r "$p" "$target/R.txt" $(printf '%s\n' "${packages[@]}" | awk -v p="$p" '$1 == p { print $2 }')
done

mkdir -p "$target/test-classes/com/android/tools"
cat > "$target/test-classes/com/android/tools/test_config.properties" <<EOF
android_merged_manifest=$MANIFEST
android_resource_apk=$target/resources.ap_
android_custom_package=$app_package
EOF
echo "aar-res.sh: $(echo "$main_list" | grep -c . || true) AARs for main, $(echo "$test_only" | grep -c . || true) test-only; R for $app_package + $(echo "$libpkgs" | grep -c . || true) library packages"
