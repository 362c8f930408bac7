#!/usr/bin/env bash
# Run by exec-maven-plugin in generate-sources (env vars set in pom.xml).
#  1. unpacks every AAR listed in $AAR_LIST (written by dependency:build-classpath, includeTypes=aar)
#     into $AAR_DIR/<name>/, fixes its res/ for aapt1, and puts its classes.jar + libs/*.jar contents
#     into target/classes (so kotlinc, javac and surefire all see them)
#  0. copies the sources to build into $JAVA_OUT (scripts/copy-sources.py, less what $LEFT_OUT names)
#  2. runs Debian's aapt once over a fixed-up copy of src/main/res + every AAR's res/ ->
#     R.java for the app package (+ small R subclasses for each library package) + the resource apk for Robolectric
# Needs: apt-get install -y aapt android-framework-res unzip python3
set -euo pipefail
: "${APP_PACKAGE:?}" "${MANIFEST:?}" "${APP_RES:?}" "${RES_COPY:?}" "${AAR_LIST:?}" "${AAR_DIR:?}" \
  "${GEN_DIR:?}" "${RES_APK:?}" "${CLASSES_DIR:?}" "${JAVA_SRC:?}" "${JAVA_OUT:?}" "${LEFT_OUT:?}"
here=$(cd "$(dirname "$0")" && pwd)
srcs=(); for s in $JAVA_SRC; do [ -d "$s" ] && srcs+=("$s"); done
python3 "$here/copy-sources.py" "$JAVA_OUT" "$LEFT_OUT" "${srcs[@]}"
FRAMEWORK_RES=${FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}
if ! command -v aapt >/dev/null || [ ! -f "$FRAMEWORK_RES" ]; then
  echo "android-prep: needs aapt and $FRAMEWORK_RES: apt-get install -y aapt android-framework-res" >&2
  exit 1
fi
shopt -s nullglob
mkdir -p "$CLASSES_DIR" "$AAR_DIR" "$(dirname "$RES_APK")"

# 1. AARs
keep=()
for aar in $(tr ':' '\n' < "$AAR_LIST"); do
  name=$(basename "$aar" .aar); d="$AAR_DIR/$name"; keep+=("$name")
  if [ ! -e "$d/.done" ]; then
    rm -rf "$d" && mkdir -p "$d"
    if [[ " ${JETIFY:-} " == *" ${name%%-[0-9]*} "* ]]; then   # built on the support library: to androidx
      java -cp "$JETIFIER_DIR/*" "$here/JetifyAar.java" "$aar" "$AAR_DIR/$name.jetified.aar"
      aar="$AAR_DIR/$name.jetified.aar"
    fi
    unzip -qqo "$aar" -d "$d" 'classes.jar' 'libs/*.jar' 'res/*' 'assets/*' 'AndroidManifest.xml' 'R.txt' 2>/dev/null \
      || [ $? -eq 11 ]                                   # 11: some pattern matched nothing
    if [ -d "$d/res" ]; then python3 "$here/aar-res-fix.py" "$d/res"; fi
    touch "$d/.done"
  fi
  if [ ! -e "$CLASSES_DIR/.aar-stamps/$name" ]; then    # stamp in target/classes: redone after a clean
    for j in "$d"/classes.jar "$d"/libs/*.jar; do
      if [ -f "$j" ]; then
        unzip -qqo "$j" -d "$CLASSES_DIR" -x 'META-INF/MANIFEST.MF' 'module-info.class' 'META-INF/versions/*' 2>/dev/null \
          || [ $? -eq 11 ]
      fi
    done
    mkdir -p "$CLASSES_DIR/.aar-stamps" && touch "$CLASSES_DIR/.aar-stamps/$name"
  fi
done
for d in "$AAR_DIR"/*/; do                              # AARs no longer listed (version bumps)
  n=$(basename "$d"); [[ " ${keep[*]} " == *" $n "* ]] || rm -rf "$d"
done

# 2. resources: the app's res (copied, fixed up) first = highest priority, then each AAR's res as overlay
rm -rf "$RES_COPY" && mkdir -p "$RES_COPY" && cp -r "$APP_RES"/. "$RES_COPY"/
if [ -d "${STUB_RES:-}" ]; then cp -r "$STUB_RES"/. "$RES_COPY"/; fi   # the stand-ins' resources (own file names)
python3 "$here/aar-res-fix.py" "$RES_COPY"
# public.xml may pin attrs to 0x7f04xxxx (aapt2's layout); aapt1 needs attr = type 1: swap, run, swap back
swap_t=$(python3 "$here/res-typeid-swap.py" prepare "$RES_COPY")
res_args=(-S "$RES_COPY")
pkgs=()
for n in "${keep[@]}"; do
  d="$AAR_DIR/$n"
  if [ -d "$d/res" ]; then res_args+=(-S "$d/res"); fi
  # a library needs its own R class only if its R.txt lists something (own + its deps' resources)
  if [ -s "$d/R.txt" ] && [ -f "$d/AndroidManifest.xml" ]; then
    p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -n1)
    if [ -n "$p" ] && [ "$p" != "$APP_PACKAGE" ]; then pkgs+=("$p"); fi
  fi
done
extra=$(printf '%s\n' "${pkgs[@]}" | sort -u | paste -sd: -)
assets=()
if [ -d "$(dirname "$APP_RES")/assets" ]; then assets=(-A "$(dirname "$APP_RES")/assets"); fi
for n in "${keep[@]}"; do if [ -d "$AAR_DIR/$n/assets" ]; then assets+=(-A "$AAR_DIR/$n/assets"); fi; done  # AAR assets, merged as a real build does

rm -rf "$GEN_DIR" && mkdir -p "$GEN_DIR"
aapt package -f -m --auto-add-overlay --no-crunch \
  -M "$MANIFEST" -I "$FRAMEWORK_RES" "${res_args[@]}" "${assets[@]}" \
  -J "$GEN_DIR" -F "$RES_APK"
if [ -n "$swap_t" ]; then python3 "$here/res-typeid-swap.py" apply "$swap_t" "$RES_APK" "$GEN_DIR"; fi
# library R classes: tiny subclasses of the app's R inner classes (aapt's --extra-packages would copy it whole)
python3 "$here/r-stubs.py" "$GEN_DIR" "$APP_PACKAGE" "$extra"
echo "android-prep: ${#keep[@]} AARs, $((${#res_args[@]} / 2)) res dirs, R for $APP_PACKAGE${extra:+:$extra}"
