#!/usr/bin/env bash
# Run by Maven (exec-maven-plugin, phase generate-sources) after maven-dependency-plugin
# has copied the AARs into target/aar/main (compile+runtime) and target/aar/test (all scopes).
#  1. unpacks every AAR, puts its classes.jar on the class path
#     (main AARs -> target/classes, test-only AARs -> target/test-classes);
#  2. rewrites the few AAR resource constructs that Debian's aapt (v1) rejects;
#  3. runs aapt: R.java for the app package + every AAR package (-> target/generated-sources/r)
#     and the binary resource apk that Robolectric reads (-> target/android/resources.ap_).
# Needs: Debian packages aapt and android-framework-res; unzip (or the JDK's jar).
set -euo pipefail
cd "$(dirname "$0")"
T=target
FW=/usr/share/android-framework-res/framework-res.apk
MANIFEST=src/main/AndroidManifest.xml
RES=src/main/res
ASSETS=src/main/assets

command -v aapt >/dev/null || { echo "android-res.sh: aapt not found (apt-get install aapt android-framework-res)" >&2; exit 1; }
[ -f "$FW" ] || { echo "android-res.sh: $FW not found (apt-get install android-framework-res)" >&2; exit 1; }

unpack() { # archive destdir
  mkdir -p "$2"
  if command -v unzip >/dev/null; then unzip -qo "$1" -d "$2"
  else (f=$(realpath "$1"); cd "$2" && jar xf "$f"); fi
}

# aapt v1 rejects some things aapt2-era AARs contain; rewrite them in the unpacked copy:
#  <id name="x"/>                          -> <item type="id" name="x"/>
#  <attr format="..." name="android:x"/>   -> <attr name="android:x"/>   (format of a framework attr)
#  "@id/x" forward references in layouts   -> "@+id/x"
fix_res() { # resdir
  find "$1" -path '*/values*' -name '*.xml' -exec sed -i -E \
    -e 's#<id name="([^"]*)"[[:space:]]*/>#<item type="id" name="\1"/>#g' \
    -e 's#<attr format="[^"]*" name="(android:[^"]*)"#<attr name="\1"#g' {} +
  find "$1" -name '*.xml' ! -path '*/values*' -exec sed -i 's#"@id/#"@+id/#g' {} +
}

S=()      # -S args, one per AAR with resources
PKGS=()   # packages that need an R class
shopt -s nullglob
for aar in "$T"/aar/main/*.aar; do
  n=$(basename "$aar" .aar); d=$T/aar/unpacked/$n
  if [ ! -f "$d/.done" ]; then   # the file name carries the version
    rm -rf "$d"; unpack "$aar" "$d"
    [ -d "$d/res" ] && fix_res "$d/res"
    touch "$d/.done"
  fi
  [ -f "$d/classes.jar" ] && unpack "$d/classes.jar" "$T/classes"
  [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ] && S+=(-S "$d/res")
  # an AAR whose R.txt is empty has no resources and its code uses no R
  if [ ! -f "$d/R.txt" ] || [ -s "$d/R.txt" ]; then
    PKGS+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
  fi
done
for aar in "$T"/aar/test/*.aar; do
  n=$(basename "$aar" .aar)
  [ -f "$T/aar/main/$n.aar" ] && continue
  d=$T/aar/unpacked-test/$n
  rm -rf "$d"; unpack "$aar" "$d"
  [ -f "$d/classes.jar" ] && unpack "$d/classes.jar" "$T/test-classes"
done

mkdir -p "$T/generated-sources/r" "$T/android"
# assets: the AARs' (e.g. libphonenumber's metadata) merged under the app's, which win
rm -rf "$T/android/assets"; mkdir -p "$T/android/assets"
for d in "$T"/aar/unpacked/*/assets; do cp -r "$d"/. "$T/android/assets"/; done
[ -d "$ASSETS" ] && cp -r "$ASSETS"/. "$T/android/assets"/
A=(-A "$T/android/assets")
EXTRA=$(IFS=:; echo "${PKGS[*]}")
# First -S wins on conflicts; --auto-add-overlay lets library resources be added.
aapt package -f -m --auto-add-overlay --no-crunch \
  -M "$MANIFEST" -I "$FW" -S "$RES" "${S[@]}" "${A[@]}" \
  -J "$T/generated-sources/r" ${EXTRA:+--extra-packages "$EXTRA"} \
  -F "$T/android/resources.ap_"
echo "android-res.sh: $(( ${#S[@]} / 2 )) AAR res dirs, R for app + ${#PKGS[@]} AAR packages, apk $T/android/resources.ap_"
