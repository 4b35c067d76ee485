#!/usr/bin/env bash
# Android resource/classpath preparation for a Gradle-less Maven build.
# Invoked by maven-antrun-plugin in the generate-sources phase, after
# maven-dependency-plugin:build-classpath wrote the AAR lists
#   $TARGET/aars/main-aars.txt   (compile+runtime scope AARs, ':'-separated paths in the local repo)
#   $TARGET/aars/test-aars.txt   (test-only AARs, e.g. androidx.test:monitor needed by Robolectric)
# Steps:
#   1. jetify non-androidx AARs (android.support.* -> androidx.*, like android.enableJetifier=true)
#   2. unzip every AAR to $TARGET/aars/{main,test}/<groupId>.<artifactId>-<version>/
#      and rewrite aapt2-only <id name=".."/> value tags for aapt v1
#   3. copy classes.jar (+ libs/*.jar) contents into target/classes (main) or
#      target/test-classes (test-only) so javac and surefire see them
#   4. run aapt v1 once over app res + all AAR res -> R.java for the app package and
#      every library package (--extra-packages), plus target/resources.ap_
#   5. write target/test-classes/com/android/tools/test_config.properties (Robolectric)
set -euo pipefail
: "${BASEDIR:?}" "${TARGET:?}" "${APP_PACKAGE:?}" "${LOCAL_REPO:?}"
AAPT=${AAPT:-aapt}
JAVA=${JAVA:-java}
FRAMEWORK_APK=${FRAMEWORK_APK:-/usr/share/android-framework-res/framework-res.apk}
MANIFEST=${MANIFEST:-$BASEDIR/src/main/AndroidManifest.xml}
APP_RES=$BASEDIR/src/main/res
APP_ASSETS=$BASEDIR/src/main/assets

CLASSES=$TARGET/classes
TEST_CLASSES=$TARGET/test-classes
RGEN=$TARGET/generated-sources/r
ASSETS=$TARGET/assets
APK=$TARGET/resources.ap_
AARS=$TARGET/aars
mkdir -p "$CLASSES" "$TEST_CLASSES" "$RGEN" "$ASSETS" "$AARS/jetified" "$AARS/main" "$AARS/test" \
         "$TARGET/tmp"   # java.io.tmpdir of the surefire JVM (see pom argLine)
shopt -s nullglob

command -v "$AAPT" >/dev/null || { echo "android-prep: '$AAPT' not found (apt-get install -y aapt android-framework-res)" >&2; exit 1; }
[ -f "$FRAMEWORK_APK" ] || { echo "android-prep: $FRAMEWORK_APK missing (apt-get install -y android-framework-res)" >&2; exit 1; }
command -v unzip >/dev/null || { echo "android-prep: unzip not found (apt-get install -y unzip)" >&2; exit 1; }

# <local repo path of an artifact> -> groupId.artifactId-version
coord_name() {
  local rel=${1#"$LOCAL_REPO"/} v a g
  v=$(basename "$(dirname "$rel")"); a=$(basename "$(dirname "$(dirname "$rel")")")
  g=$(dirname "$(dirname "$(dirname "$rel")")"); echo "${g//\//.}.$a-$v"
}
read_list() { [ -s "$1" ] && tr ':' '\n' < "$1" | grep -v '^$' || true; }
mapfile -t MAIN_AARS < <(read_list "$AARS/main-aars.txt")
mapfile -t TEST_AARS < <(read_list "$AARS/test-aars.txt")

# ---- 1. jetifier for non-androidx AARs (outputs cached by file name: releases are immutable)
PAIRS=()
for a in "${MAIN_AARS[@]}" "${TEST_AARS[@]}"; do
  n=$(coord_name "$a")
  case "$n" in androidx.*|com.google.android.material.*) continue ;; esac
  [ -f "$AARS/jetified/$n.aar" ] || PAIRS+=("$a" "$AARS/jetified/$n.aar")
done
if [ ${#PAIRS[@]} -gt 0 ]; then
  : "${JETIFIER_CP:?JETIFIER_CP (jetifier-processor classpath) not set}"
  "$JAVA" -cp "$JETIFIER_CP" "$BASEDIR/scripts/Jetify.java" "${PAIRS[@]}"
fi
effective_aar() {  # original path -> jetified copy if there is one
  local n; n=$(coord_name "$1")
  if [ -f "$AARS/jetified/$n.aar" ]; then echo "$AARS/jetified/$n.aar"; else echo "$1"; fi
}

# ---- 2. unzip AARs; aapt2-era AARs (lifecycle 2.3, savedstate 1.1, ...) declare ids as
#         <id name="x"/>, which aapt v1 rejects ("Found tag id where item is expected").
fix_res_for_aapt1() {  # <res dir>
  [ -d "$1" ] || return 0
  local f
  for f in "$1"/values*/*.xml; do
    if grep -q '<id[[:space:]]' "$f"; then
      sed -i -E 's#<id([[:space:]]+name="[^"]*")[[:space:]]*/>#<item type="id"\1/>#g; s#<id([[:space:]]+name="[^"]*")[[:space:]]*>[[:space:]]*</id>#<item type="id"\1/>#g' "$f"
    fi
  done
}
unpack_all() {  # <dest root> <aar paths...>; unpacks new ones, prunes stale dirs
  local dest=$1 a n keep=" "; shift
  for a in "$@"; do
    n=$(coord_name "$a"); keep+="$n "
    if [ ! -f "$dest/$n/.unpacked" ]; then
      rm -rf "${dest:?}/$n" && mkdir -p "$dest/$n"
      unzip -qo "$(effective_aar "$a")" -d "$dest/$n"
      fix_res_for_aapt1 "$dest/$n/res"
      touch "$dest/$n/.unpacked"
    fi
  done
  for a in "$dest"/*/; do   # dependency removed/upgraded since last build
    n=$(basename "$a"); [[ "$keep" == *" $n "* ]] || rm -rf "${dest:?}/$n"
  done
}
unpack_all "$AARS/main" "${MAIN_AARS[@]}"
unpack_all "$AARS/test" "${TEST_AARS[@]}"

# ---- 3. AAR classes -> target/classes / target/test-classes
extract_jar() {  # <jar> <dest>; skips signatures, multi-release, module-info, R classes
  local rc=0
  unzip -qo "$1" -d "$2" -x 'META-INF/MANIFEST.MF' 'META-INF/*.SF' 'META-INF/*.RSA' \
    'META-INF/*.DSA' 'META-INF/versions/*' 'module-info.class' '*/R.class' '*/R$*.class' \
    2>"$TARGET/unzip.err" || rc=$?
  grep -v 'caution: excluded filename not matched' "$TARGET/unzip.err" >&2 || true
  return $rc
}
extract_classes() {  # <aars root> <dest>
  local d j
  for d in "$1"/*/; do
    for j in "$d/classes.jar" "$d"/libs/*.jar; do
      if [ -f "$j" ]; then extract_jar "$j" "$2"; fi
    done
  done
}
extract_classes "$AARS/main" "$CLASSES"
extract_classes "$AARS/test" "$TEST_CLASSES"

# ---- 4. aapt: app res first (first -S wins => app overrides libraries), then every AAR's res
RES_DIRS=()
[ -d "$APP_RES" ] && RES_DIRS+=("$APP_RES")
[ -d "$APP_ASSETS" ] && cp -rp "$APP_ASSETS/." "$ASSETS/"
PKGS=()
for d in "$AARS"/main/*/; do
  d=${d%/}
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then RES_DIRS+=("$d/res"); fi
  if [ -d "$d/assets" ]; then cp -rp "$d/assets/." "$ASSETS/"; fi
  if [ -f "$d/AndroidManifest.xml" ]; then
    pkg=$(tr '\n' ' ' < "$d/AndroidManifest.xml" | sed -n 's/.*<manifest[^>]*package="\([^"]*\)".*/\1/p')
    if [ -n "$pkg" ] && [ "$pkg" != "$APP_PACKAGE" ]; then PKGS+=("$pkg"); fi
  fi
done
PKGS+=(com.hjq.base)   # app/common/TitleBarStyle.java and ToastStyle.java read com.hjq.base.R.dimen.*
EXTRA=$(printf '%s\n' "${PKGS[@]}" | sort -u | paste -sd: -)
RES_ARGS=()
for d in "${RES_DIRS[@]}"; do RES_ARGS+=(-S "$d"); done

# re-run aapt only if inputs changed (keeps the 2nd build from recompiling everything)
stamp=$TARGET/aapt.args
args="${RES_DIRS[*]} | $EXTRA"
if [ ! -f "$APK" ] || [ ! -f "$stamp" ] || [ "$(cat "$stamp")" != "$args" ] \
   || [ -n "$(find "$MANIFEST" "${RES_DIRS[@]}" "$ASSETS" -newer "$APK" -print -quit)" ]; then
  rm -rf "$RGEN" && mkdir -p "$RGEN"
  "$AAPT" package -f -m --auto-add-overlay \
    -M "$MANIFEST" \
    -I "$FRAMEWORK_APK" \
    "${RES_ARGS[@]}" \
    -A "$ASSETS" \
    -J "$RGEN" \
    --custom-package "$APP_PACKAGE" \
    --extra-packages "$EXTRA" \
    -F "$APK"
  echo "$args" > "$stamp"
fi

# ---- 5. Robolectric binary-resources config, read from the test classpath
mkdir -p "$TEST_CLASSES/com/android/tools"
cat > "$TEST_CLASSES/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$MANIFEST
android_merged_resources=$APP_RES
android_merged_assets=$ASSETS
android_resource_apk=$APK
android_custom_package=$APP_PACKAGE
PROPS
