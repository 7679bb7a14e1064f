#!/usr/bin/env bash
# Turns the AAR dependencies into something javac, surefire and Robolectric can use, and
# compiles the app's resources with Debian's aapt (no Android SDK, no Gradle).
#
# Run by exec-maven-plugin in generate-sources as:
#   android-res.sh <build dir> <local repository>
# with ANDROID_MANIFEST, ANDROID_RES and ANDROID_ASSETS in the environment (the POM's
# android.manifest, android.res and android.assets properties), and ANDROID_EXTRA_PACKAGES
# (':'-separated packages that get a copy of R besides the libraries').
# Inputs, written in initialize by maven-dependency-plugin:build-classpath (Maven's classpath order:
# direct dependencies in POM order, then breadth-first):
#   <build>/aar-compile.txt  the .aar files on the compile class path (compile + provided scope)
#   <build>/aar-test.txt     the .aar files on the test class path (adds androidx.test:monitor, ...)
# Outputs:
#   <build>/aars/<groupId>.<artifactId>.<version>/  every AAR unpacked
#   <build>/classes/                 classes.jar + libs/*.jar of compile-scope AARs, extracted
#                                    (target/classes is on javac's and surefire's class path)
#   <build>/test-aar-classes/        the same for test-only AARs (surefire additionalClasspathElements)
#   <build>/generated-sources/r/     R.java for the app package and for every library package
#   <build>/resources.ap_            resources.arsc + binary manifest + res/ + assets/ (aapt -F),
#                                    read by Robolectric through test_config.properties
# Needs: aapt, android-framework-res (apt-get install aapt android-framework-res), unzip.
set -euo pipefail

BUILD=$1
REPO=$2
MANIFEST=${ANDROID_MANIFEST:?}
APP_RES=${ANDROID_RES:?}
APP_ASSETS=${ANDROID_ASSETS:-}
FRAMEWORK_RES=${FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}

command -v aapt >/dev/null || { echo "aapt not found: apt-get install aapt android-framework-res" >&2; exit 1; }
[ -f "$FRAMEWORK_RES" ] || { echo "$FRAMEWORK_RES missing: apt-get install android-framework-res" >&2; exit 1; }
command -v unzip >/dev/null || { echo "unzip not found: apt-get install unzip" >&2; exit 1; }

# build-classpath writes one line, ':'-separated, with no trailing newline (a plain
# `while read` would drop the last entry): one path a line, newline-terminated.
read_list() { { tr ':' '\n' < "$1"; echo; } | sed '/^$/d'; }

unpack() {   # $1 = .aar path; prints the folder it was unpacked to
  # name the folder groupId.artifactId.version: artifactId-version alone is not unique
  # (android.arch.core:runtime and android.arch.lifecycle:runtime are both runtime-1.1.1.aar)
  local dir
  dir=$BUILD/aars/$(dirname "${1#"$REPO"/}" | tr / .)
  if [ ! -f "$dir/.unpacked" ] || [ "$1" -nt "$dir/.unpacked" ]; then
    rm -rf "$dir" && mkdir -p "$dir"
    unzip -q -o "$1" -d "$dir"
    touch "$dir/.unpacked"
  fi
  echo "$dir"
}

extract_classes() {   # $1 = unpacked AAR folder, $2 = destination class folder
  local jar
  for jar in "$1/classes.jar" "$1"/libs/*.jar; do
    [ -f "$jar" ] || continue
    # everything, META-INF/services included; unzip's exit code 1 means warnings only
    unzip -q -o "$jar" -d "$2" || [ $? -eq 1 ]
  done
  rm -f "$2/META-INF/MANIFEST.MF"
}

mkdir -p "$BUILD/aars" "$BUILD/classes" "$BUILD/test-aar-classes"

RES_ARGS=(-S "$APP_RES")   # aapt: the first -S wins, later ones are overlays (--auto-add-overlay)
PACKAGES=()
declare -A ON_COMPILE_PATH=()
while read -r aar; do
  ON_COMPILE_PATH[$aar]=1
  dir=$(unpack "$aar")
  extract_classes "$dir" "$BUILD/classes"
  if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
    RES_ARGS+=(-S "$dir/res")
  fi
  # a library whose R.txt is not empty reads <its package>.R at run time
  if [ -s "$dir/R.txt" ]; then
    pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)
    if [ -n "$pkg" ]; then PACKAGES+=("$pkg"); fi
  fi
done < <(read_list "$BUILD/aar-compile.txt")

while read -r aar; do
  [ -n "${ON_COMPILE_PATH[$aar]:-}" ] && continue
  extract_classes "$(unpack "$aar")" "$BUILD/test-aar-classes"
done < <(read_list "$BUILD/aar-test.txt")

EXTRA_ARGS=()
EXTRA=$(printf '%s\n' "${PACKAGES[@]}" ${ANDROID_EXTRA_PACKAGES//:/ } | sed '/^$/d' | sort -u | paste -sd: -)
if [ -n "$EXTRA" ]; then EXTRA_ARGS=(--extra-packages "$EXTRA"); fi
ASSET_ARGS=()
if [ -n "$APP_ASSETS" ] && [ -d "$APP_ASSETS" ]; then ASSET_ARGS=(-A "$APP_ASSETS"); fi

# One aapt run writes both R.java (-J) and the resource APK (-F), so their ids agree.
rm -rf "$BUILD/generated-sources/r" && mkdir -p "$BUILD/generated-sources/r"
aapt package -f -m --auto-add-overlay \
  -M "$MANIFEST" \
  "${RES_ARGS[@]}" \
  "${ASSET_ARGS[@]}" \
  -I "$FRAMEWORK_RES" \
  -J "$BUILD/generated-sources/r" \
  "${EXTRA_ARGS[@]}" \
  -F "$BUILD/resources.ap_"

echo "android-res: $(( ${#RES_ARGS[@]} / 2 )) res folders merged, R classes for the app and $(tr ':' '\n' <<< "$EXTRA" | grep -c .) library packages"
