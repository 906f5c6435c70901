#!/usr/bin/env bash
# Called by Maven (exec-maven-plugin, generate-sources) after maven-dependency-plugin
# has copied every AAR to BUILDDIR/aar/main/*.aar (compile/runtime scope)
# and BUILDDIR/aar/all/*.aar (all scopes incl. test).
#  1. AAR classes.jar (+ libs/*.jar) -> BUILDDIR/classes (test-only AARs -> BUILDDIR/test-classes);
#     the classes built on the old support library are mapped to AndroidX (tools/Jetify.java)
#  2. aapt v1: app res + every AAR res -> BUILDDIR/android/resources.ap_ and R.java for
#     the app package and every AAR package (BUILDDIR/generated-sources/r)
#  3. Robolectric build-system config -> BUILDDIR/generated-test-resources/robolectric/com/android/tools/test_config.properties
# Usage: android-res.sh BASEDIR BUILDDIR
set -euo pipefail
BASE=$1
OUT=$2
AAPT=${AAPT:-aapt}
FRAMEWORK=${ANDROID_FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}
MANIFEST=$BASE/src/main/AndroidManifest.xml
MAIN=$OUT/aar/main
ALL=$OUT/aar/all
GEN=$OUT/generated-sources/r
APK=$OUT/android/resources.ap_
CFG=$OUT/generated-test-resources/robolectric/com/android/tools

mkdir -p "$OUT/classes" "$OUT/test-classes" "$CFG" "$(dirname "$APK")"
rm -rf "$GEN"; mkdir -p "$GEN"

extract() { # jar destdir
  if command -v unzip >/dev/null 2>&1; then
    unzip -qo "$1" -d "$2"
  else
    (cd "$2" && jar xf "$1")
  fi
}

unpack_aars() { # dir with *.aar -> dir/<name>/ (only when the .aar is newer)
  local a d
  for a in "$1"/*.aar; do
    d=${a%.aar}
    if [ ! -d "$d" ] || [ "$a" -nt "$d" ]; then
      rm -rf "$d"; mkdir -p "$d"
      if command -v unzip >/dev/null 2>&1; then unzip -qo "$a" -d "$d"; else (cd "$d" && jar xf "$a"); fi
    fi
  done
}

manifest_package() {
  sed -n 's/.*[[:space:]]package="\([^"]*\)".*/\1/p' "$1" | head -n1
}

shopt -s nullglob
unpack_aars "$MAIN"
unpack_aars "$ALL"
APP_PKG=$(manifest_package "$MANIFEST")
res_args=(-S "$BASE/src/main/res")
pkgs=()
for d in "$MAIN"/*/; do
  d=${d%/}
  [ -f "$d/classes.jar" ] && extract "$d/classes.jar" "$OUT/classes"
  for j in "$d"/libs/*.jar; do extract "$j" "$OUT/classes"; done
  [ -d "$d/res" ] && res_args+=(-S "$d/res")
  if [ -f "$d/AndroidManifest.xml" ]; then
    p=$(manifest_package "$d/AndroidManifest.xml")
    [ -n "$p" ] && [ "$p" != "$APP_PKG" ] && pkgs+=("$p")
  fi
done
# the SmartRefreshLayout and uCrop classes were built against the old support library: map them to AndroidX
java "$BASE/tools/Jetify.java" "$OUT/classes/com/scwang" "$OUT/classes/com/yalantis"
for d in "$ALL"/*/; do
  d=${d%/}
  [ -d "$MAIN/$(basename "$d")" ] && continue   # already on the main class path
  [ -f "$d/classes.jar" ] && extract "$d/classes.jar" "$OUT/test-classes"
  for j in "$d"/libs/*.jar; do extract "$j" "$OUT/test-classes"; done
done

# public attrs of the framework aapt links against; AarResFix drops android: attrs outside this set
ATTRS=$OUT/android/framework-attrs.txt
"$AAPT" dump resources "$FRAMEWORK" | sed -n 's/.*spec resource 0x[0-9a-f]* android:attr\/\([A-Za-z0-9_]*\): flags=0x40000000.*/\1/p' > "$ATTRS"
lib_res=("${res_args[@]:2}")       # -S dir pairs of the AARs only
lib_dirs=(); for ((i=1; i<${#lib_res[@]}; i+=2)); do lib_dirs+=("${lib_res[i]}"); done
[ ${#lib_dirs[@]} -gt 0 ] && [ "${AAR_RES_FIX:-1}" = 1 ] && java "$BASE/tools/AarResFix.java" "$ATTRS" "${lib_dirs[@]}"

# pin the numbers that the code's id classes hold (values/public.xml, values/ids.xml)
python3 "$BASE/tools/res-ids.py" "$BASE" "${lib_dirs[@]}"

pkgs+=(com.cylalia.lib_core)
extra=$(printf '%s\n' "${pkgs[@]}" | sort -u | paste -sd: -)
"$AAPT" package -f -m --auto-add-overlay \
  -M "$MANIFEST" -I "$FRAMEWORK" "${res_args[@]}" \
  -J "$GEN" -F "$APK" ${extra:+--extra-packages "$extra"}

cat > "$CFG/test_config.properties" <<PROPS
android_merged_manifest=$MANIFEST
android_resource_apk=$APK
android_custom_package=$APP_PKG
PROPS
echo "android-res: $(( ${#res_args[@]} / 2 )) res dirs, R for $APP_PKG${extra:+:$extra}"
