#!/usr/bin/env bash
# Runs in Maven's generate-sources phase (pom.xml). It
#  1. unpacks the classes of every AAR dependency into target/classes (Maven puts no AAR on a class path),
#  2. copies src/main/java, less the files named in build/excluded-sources.txt, to target/src-included,
#  3. runs Debian's aapt over src/main/res and the AARs' res/ to make the R classes and the resource
#     package that Robolectric loads, and writes Robolectric's test_config.properties.
set -euo pipefail
base="$(cd "$(dirname "$0")/.." && pwd)"
target="$base/target"
framework=/usr/share/android-framework-res/framework-res.apk

mkdir -p "$target/classes" "$target/aar-res"
packages=()
resdirs=()
for aar in "$target"/aars/*.aar; do
  name="$(basename "$aar" .aar)"
  out="$target/aar-res/$name"
  if [ ! -f "$out/.done2" ]; then
    rm -rf "$out" && mkdir -p "$out"
    unzip -q -o "$aar" 'classes.jar' 'libs/*.jar' 'res/*' AndroidManifest.xml -d "$out" 2>/dev/null || true
    for jar in "$out"/classes.jar "$out"/libs/*.jar; do
      if [ -f "$jar" ]; then unzip -qq -o "$jar" -x 'META-INF/*' -d "$target/classes" 2>/dev/null || [ $? -eq 11 ]; fi
    done
    # aapt 1 knows framework attributes up to API 29 and no <macro>: macros are put in where they are used.
    [ -d "$out/res" ] && python3 - "$out/res" <<'PY'
import pathlib, re, sys
import shutil
for d in pathlib.Path(sys.argv[1]).iterdir():
    if re.search(r'-v(3[0-9])\b', d.name):  # resources for API 30 and up name framework resources aapt 1 lacks
        shutil.rmtree(d)
files = list(pathlib.Path(sys.argv[1]).rglob('*.xml'))
macro = re.compile(r'<macro name="([^"]+)">([^<]*)</macro>')
macros = {}
for f in files:
    macros.update(macro.findall(f.read_text(encoding='utf-8')))
use = re.compile(r'@macro/([A-Za-z0-9_.]+)')
for f in files:
    text = f.read_text(encoding='utf-8')
    new = text
    while use.search(new):
        new = use.sub(lambda m: macros[m.group(1)], new)
    new = re.sub(r'<id name="([^"]*)"\s*/>', r'<item type="id" name="\1"/>', new)
    new = re.sub(r'"@id/', '"@+id/', new) if f.parent.name.startswith('layout') else new
    new = re.sub(r'<attr format="[^"]*" name="android:', '<attr name="android:', new)
    new = re.sub(r'<dimen name="([^"]+)">([0-9.]+%)</dimen>', r'<item name="\1" type="dimen" format="fraction">\2</item>', new)
    lines, seen = [], set()
    for l in new.split('\n'):
        # core's ColorStateListItem keeps a slot under the name its code reads (ColorStateListItem_android_lStar).
        l = l.replace('<attr name="android:lStar"/>', '<attr name="android_lStar" format="float"/>')
        if '<macro' in l or 'android:lStar' in l:
            continue
        if '<declare-styleable' in l:
            seen = set()
        a = re.search(r'<attr name="(android:[^"]+)"\s*/>', l)
        if a and a.group(1) in seen:
            continue
        if a:
            seen.add(a.group(1))
        lines.append(l)
    new = '\n'.join(lines)
    if new != text:
        f.write_text(new, encoding='utf-8')
PY
    touch "$out/.done2"
  fi
  # kotlinc finds the top-level functions of a Kotlin library through its META-INF/*.kotlin_module.
  for jar in "$out"/classes.jar "$out"/libs/*.jar; do
    if [ -f "$jar" ]; then unzip -qq -n "$jar" 'META-INF/*.kotlin_module' -d "$target/classes" 2>/dev/null || true; fi
  done
  if [ -d "$out/res" ] && [ -n "$(ls -A "$out/res")" ]; then
    pkg="$(sed -n -E 's/.*package="([^"]+)".*/\1/p' "$out/AndroidManifest.xml" | head -1)"
    resdirs+=(-S "$out/res")
    packages+=("$pkg")
  fi
done

# The sources that compile so far.
src="$target/src-included"
rm -rf "$src" && mkdir -p "$src"
(cd "$base/src/main/java" && find . -type f \( -name '*.java' -o -name '*.kt' \) | sed 's#^\./##' | sort) > "$target/all-sources.txt"
# A developer's own untracked .wip-excluded (same form) keeps unfinished files out of a local build.
# build/pending-sources.txt names new (not first-commit) files that wait on first-commit files still out;
# it is empty when the work is done.
cat "$base/build/excluded-sources.txt" "$base/build/pending-sources.txt" "$base/.wip-excluded" 2>/dev/null | grep -v -E '^\s*(#|$)' | sort -u > "$target/excluded-sources.txt" || true
comm -23 "$target/all-sources.txt" "$target/excluded-sources.txt" | while read -r f; do
  mkdir -p "$src/$(dirname "$f")" && cp "$base/src/main/java/$f" "$src/$f"
done

# R classes and the resource package.
extra="$(printf '%s\n' "${packages[@]}" | sort -u | grep -v '^com.zenveria.app$' | paste -sd: -)"
assets=()
[ -d "$base/src/main/assets" ] && assets=(-A "$base/src/main/assets")
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M "$base/src/main/AndroidManifest.xml" -S "$base/src/main/res" "${resdirs[@]}" \
  -I "$framework" -J "$src" -F "$target/resources.ap_" "${assets[@]}" \
  --extra-packages "$extra"

mkdir -p "$target/test-classes/com/android/tools"
cat > "$target/test-classes/com/android/tools/test_config.properties" <<EOF
android_resource_apk=$target/resources.ap_
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_merged_assets=$base/src/main/assets
android_custom_package=com.zenveria.app
EOF

# The RAR stand-in (stubs/native/bbunrar.c over Debian's libarchive), which RarArchive loads as
# "bbunrar" from the tests' java.library.path (pom.xml).
jdk="${JAVA_HOME:-$(dirname "$(dirname "$(readlink -f "$(command -v javac || command -v java)")")")}"
mkdir -p "$target/native"
gcc -shared -fPIC -O2 -I"$jdk/include" -I"$jdk/include/linux" -o "$target/native/libbbunrar.so" \
  "$base/stubs/native/bbunrar.c" -larchive
