#!/usr/bin/env bash
# Puts the AARs' classes on the class path and makes the generated sources and the resource APK (run by Maven in generate-sources):
#  - R classes of the app, of the project's other R packages and of each AAR, and target/resources.ap_, with Debian's aapt;
#  - the binder interfaces of src/main/aidl with Debian's aidl.
# Debian's aapt is aapt1 and its framework-res is API 29, so the AARs' values are rewritten first (see GUIDE "Build").
set -euo pipefail
cd "$(dirname "$0")/.."
T=target
OUT=$T/build-src
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
# the project's R packages besides the app's own (com.skt.skaf.OA00018282)
PROJECT_R="com.valralio.ui.member com.valralio.setupwizard com.valralio.armlibrary com.valralio.ui com.valralio.ipc resources iapresources res app login"

mkdir -p "$T/aar-res" "$OUT" "$T/classes"
# Maven puts no AAR on a class path: each AAR's classes (and its libs/) go into target/classes, which is on every class path
for aar in "$T"/aars/*.aar; do
  dir="${aar%.aar}"
  if [ ! -f "$dir/.classes-unpacked" ]; then
    rm -rf "$dir" && mkdir -p "$dir" && unzip -qo "$aar" -d "$dir"
    for jar in "$dir/classes.jar" "$dir"/libs/*.jar; do
      [ -f "$jar" ] && unzip -qo "$jar" -d "$T/classes" -x 'META-INF/MANIFEST.MF'
    done
    touch "$dir/.classes-unpacked"
  fi
done
res_args=()
packages=()
for dir in "$T"/aars/*/; do
  name=$(basename "$dir")
  pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)
  [ -n "$pkg" ] && packages+=("$pkg")
  if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
    fixed="$T/aar-res/$name"
    if [ ! -d "$fixed" ]; then
      cp -r "$dir/res" "$fixed"
      find "$fixed" -name '*.xml' -path '*values*' -print0 | xargs -0 -r perl -0pi -e '
        s{<id name="([^"]+)"\s*/>}{<item type="id" name="$1"/>}g;
        s{<attr format="[^"]*" name="(android:[^"]+)"\s*/>}{<attr name="$1"/>}g;
        s{<attr name="(android:[^"]+)" format="[^"]*"\s*/>}{<attr name="$1"/>}g;
        s{\s*<attr name="android:lStar"\s*/>}{}g;'
      # aapt1 wants an id defined before a layout refers to it
      find "$fixed" -name '*.xml' -path '*layout*' -print0 | xargs -0 -r perl -pi -e 's{"\@id/}{"\@+id/}g'
    fi
    res_args+=(-S "$fixed")
  fi
done
extra=$(printf '%s\n' "${packages[@]}" $PROJECT_R | grep -v '^com.skt.skaf.OA00018282$' | sort -u | paste -sd: -)
mkdir -p src/main/res
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res -A src/main/assets "${res_args[@]}" \
  -I "$FRAMEWORK" -J "$OUT" --extra-packages "$extra" -F "$T/resources.ap_"
# core reads ColorStateListItem_android_lStar (API 31, not in this framework-res): give it the index of ColorStateListItem_lStar
find "$OUT" -name R.java -print0 | xargs -0 perl -pi -e \
  's{^(\s*public static (?:final )?int ColorStateListItem_lStar\s*=\s*(\d+);)}{$1 public static final int ColorStateListItem_android_lStar=$2;}'

if [ -d src/main/aidl ]; then
  find src/main/aidl -name '*.aidl' | while read -r f; do
    grep -qE '^\s*parcelable ' "$f" && continue
    aidl -Isrc/main/aidl -p/dev/null -o"$OUT" "$f" 2>/dev/null || aidl -Isrc/main/aidl -o"$OUT" "$f"
  done
fi
