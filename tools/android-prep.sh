#!/bin/bash
# generate-sources helper (run by exec-maven-plugin). Turns the AARs that maven-dependency-plugin
# copied to target/aars (+ Robolectric's own test AARs in target/test-aars) into:
#  - classes: every classes.jar / libs/*.jar unzipped into target/classes (test AARs: target/test-classes)
#  - R.java for the library package and for every AAR package with resources, from ONE aapt run (consistent ids)
#  - target/resources.ap_ + com/android/tools/test_config.properties for Robolectric's binary resources
# Needs: apt-get install -y aapt android-framework-res   (unzip is used if present, else the JDK's jar)
set -euo pipefail
cd "$(dirname "$0")/.."
T=${1:-target}
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
MANIFEST=connectmod/src/main/AndroidManifest.xml
PKG=com.ralbevio.connect.android.connectmod

x() { # x ARCHIVE DESTDIR : extract everything
  mkdir -p "$2"
  if command -v unzip >/dev/null; then unzip -qo "$1" -d "$2"; else (a=$(realpath "$1") && cd "$2" && jar xf "$a"); fi
}

rm -rf $T/aar $T/generated-sources/r
mkdir -p $T/classes $T/test-classes/com/android/tools $T/generated-sources/r

res_args=() pkgs=()
for aar in $T/aars/*.aar; do
  d=$T/aar/$(basename "$aar" .aar)
  x "$aar" "$d"
  for j in "$d"/classes.jar "$d"/libs/*.jar; do [ -f "$j" ] && x "$j" $T/classes; done
  # packages whose code references their own R class (non-empty R.txt) get an R.java
  [ -s "$d/R.txt" ] && pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml")")
  if [ -d "$d/res" ]; then
    # aapt v1 does not know aapt2's <id name="x"/> shorthand, nor android:lStar (API 31; Debian's
    # framework-res is API 29). A local attr "android_lStar" keeps R.styleable.ColorStateListItem_android_lStar
    # (referenced by androidx.core's ColorStateListInflaterCompat) defined.
    find "$d/res" -path '*/values*' -name '*.xml' -exec sed -i -E \
      -e 's#<id name="([^"]+)"[[:space:]]*/>#<item name="\1" type="id"/>#g' \
      -e 's#<attr name="android:lStar"[[:space:]]*/>#<attr name="android_lStar" format="float"/>#g' {} +
    res_args+=(-S "$d/res")
  fi
done
for aar in $T/test-aars/*.aar; do   # e.g. androidx.test:monitor, needed by Robolectric itself
  x "$aar" $T/aar/test && x $T/aar/test/classes.jar $T/test-classes && rm -rf $T/aar/test
done

ASSETS=(); [ -d connectmod/src/test/assets ] && ASSETS=(-A connectmod/src/test/assets)   # the test app's assets
aapt package -f -m --auto-add-overlay -M $MANIFEST -I $FRAMEWORK "${ASSETS[@]}" \
  -S connectmod/src/main/res "${res_args[@]}" --extra-packages "$(IFS=:; echo "${pkgs[*]}")" \
  -J $T/generated-sources/r -F $T/resources.ap_

cat > $T/test-classes/com/android/tools/test_config.properties <<PROPS
android_merged_manifest=$PWD/$MANIFEST
android_resource_apk=$(cd $T && pwd)/resources.ap_
android_custom_package=$PKG
PROPS
