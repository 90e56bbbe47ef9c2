#!/usr/bin/env bash
# Run by maven-antrun-plugin in generate-sources (see pom.xml).
#  1. unzip every AAR listed by maven-dependency-plugin into target/aar/<group.artifact.version>/
#  2. unzip each AAR's classes.jar (+ libs/*.jar) into target/classes; test-only AARs
#     (androidx.test:monitor, espresso-idling-resource) into target/test-classes
#  3. aapt: R.java for the app package and for every library package (one id space),
#     and the binary resource apk (resources.arsc + compiled xml + assets) Robolectric loads.
set -euo pipefail
: "${BUILD_DIR:?}" "${M2_REPO:?}" "${CLASSES_DIR:?}" "${TEST_CLASSES_DIR:?}" "${R_DIR:?}" \
  "${RES_APK:?}" "${ANDROID_JAR:?}" "${MANIFEST:?}" "${RES:?}"
for tool in aapt unzip; do
  command -v $tool >/dev/null || { echo "$tool not found: apt-get install -y aapt android-framework-res unzip" >&2; exit 1; }
done
[ -f "$ANDROID_JAR" ] || { echo "$ANDROID_JAR not found: apt-get install -y android-framework-res" >&2; exit 1; }

aar_list() { [ -s "$1" ] && tr ':' '\n' < "$1" | grep '\.aar$' || true; }
aar_dir() {   # ~/.m2/repository/a/b/c/1.0/c-1.0.aar -> target/aar/a.b.c.1.0
  local rel=${1#"$M2_REPO"/}; rel=$(dirname "$rel")
  echo "$BUILD_DIR/aar/${rel//\//.}"
}
unpack() {    # $1 = aar file, $2 = where its classes go
  local dir j; dir=$(aar_dir "$1")
  if [ ! -d "$dir" ] || [ "$1" -nt "$dir" ]; then
    rm -rf "$dir"; mkdir -p "$dir"; unzip -qq -o "$1" -d "$dir"
  fi
  mkdir -p "$2"
  for j in "$dir"/classes.jar "$dir"/libs/*.jar; do
    [ -f "$j" ] || continue
    unzip -qq -o "$j" -d "$2" -x 'META-INF/*' >/dev/null 2>&1 || [ $? -eq 11 ] # 11: no META-INF in it
  done
}

mapfile -t main_aars < <(aar_list "$BUILD_DIR/aars-main.txt")
mapfile -t test_aars < <(aar_list "$BUILD_DIR/aars-test.txt")
for a in "${main_aars[@]}"; do unpack "$a" "$CLASSES_DIR"; done
for a in "${test_aars[@]}"; do
  printf '%s\n' "${main_aars[@]}" | grep -qxF "$a" || unpack "$a" "$TEST_CLASSES_DIR"
done

# aapt: app res first (first -S wins), then the AARs' res in dependency order; one R per package
args=(-S "$RES")
pkgs=()
for a in "${main_aars[@]}"; do
  dir=$(aar_dir "$a")
  [ -d "$dir/res" ] && args+=(-S "$dir/res")
  p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n1)
  [ -n "$p" ] && pkgs+=("$p")
done
extra=$(printf '%s\n' "${pkgs[@]}" | sort -u | paste -sd: -)
[ -n "${ASSETS:-}" ] && [ -d "$ASSETS" ] && args+=(-A "$ASSETS")

rm -rf "$R_DIR"; mkdir -p "$R_DIR" "$(dirname "$RES_APK")"
set -x
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M "$MANIFEST" "${args[@]}" \
  -I "$ANDROID_JAR" \
  --extra-packages "$extra" \
  -J "$R_DIR" -F "$RES_APK"
