#!/usr/bin/env bash
# Resource step of the Maven build (generate-sources): unpacks the AARs that Maven copied to
# target/aars, compiles the app's and the libraries' resources with Debian's aapt into
# target/resources.apk, writes R for the app and for each library package, and the
# test_config.properties through which Robolectric finds the resources.
set -euo pipefail
cd "$(dirname "$0")/.."
T=target
FW=/usr/share/android-framework-res/framework-res.apk
PKG=com.meldatro.apps.shoppinglist
mkdir -p $T/aar $T/classes $T/generated-sources/r $T/test-config/com/android/tools $T/lib-r

# 1. unpack each AAR once: classes (and libs/*.jar) into target/classes, the rest under target/aar/NAME
for a in $T/aars/*.aar; do
  n=$(basename "$a" .aar); d=$T/aar/$n
  [ -f "$d/.done" ] && [ "$d/.done" -nt "$a" ] && continue
  rm -rf "$d"; mkdir -p "$d"; unzip -q -o "$a" -d "$d"
  for j in "$d/classes.jar" "$d"/libs/*.jar; do
    if [ -f "$j" ]; then unzip -q -o "$j" -d $T/classes -x 'META-INF/*' 2>/dev/null || unzip -q -o "$j" -d $T/classes; fi
  done
  if [ -d "$d/res" ]; then
    # syntax that aapt v1 does not read
    find "$d/res" -path '*values*' -name '*.xml' -exec sed -i -E \
      -e 's#<id name="([^"]*)"\s*/>#<item type="id" name="\1"/>#g' \
      -e 's#(<attr name="android:[^"]*") format="[^"]*"#\1#g' \
      -e 's#<attr format="[^"]*" (name="android:[^"]*")#<attr \1#g' {} +
    if [ "$n" = material-1.4.0 ]; then
      find "$d/res" -path '*layout*' -name '*.xml' -exec sed -i -E 's#"@id/#"@+id/#g' {} +
    fi
  fi
  touch "$d/.done"
done
# Kotlin finds the AARs' top-level functions (findNavController, customView, ...) only through their
# META-INF/*.kotlin_module files, which the unpacking above leaves out.
for j in $T/aar/*/classes.jar; do unzip -q -o "$j" 'META-INF/*.kotlin_module' -d $T/classes 2>/dev/null || true; done

# 2. aapt: the app's res first (it wins), then the libraries, dependents before their dependencies
order="material core-3.3.0 bottomsheets color"
resdirs=(-S src/main/res)
for p in $order; do for d in $T/aar/$p*; do [ -d "$d/res" ] && resdirs+=(-S "$d/res"); done; done
for d in $T/aar/*; do
  b=$(basename "$d"); skip=0
  for p in $order; do [[ $b == $p* ]] && skip=1; done
  [[ $b == appcompat* || $b == core-1.* ]] && skip=1
  [ $skip = 0 ] && [ -d "$d/res" ] && resdirs+=(-S "$d/res")
done
for d in $T/aar/appcompat-1* $T/aar/appcompat-resources* $T/aar/core-1.*; do [ -d "$d/res" ] && resdirs+=(-S "$d/res"); done
assets=(); [ -d src/main/assets ] && assets=(-A src/main/assets)
rm -rf $T/generated-sources/r/*
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M src/main/AndroidManifest.xml "${resdirs[@]}" "${assets[@]}" -I $FW \
  -J $T/generated-sources/r --output-text-symbols $T -F $T/resources.apk

# 3. R for each library package, with the names of its own R.txt and the values of the app's R.txt
python3 build/library_r.py $T/R.txt $T/aar $T/lib-r
find $T/lib-r -name R.java > $T/lib-r/files.txt
if [ -s $T/lib-r/files.txt ]; then javac -nowarn -d $T/classes @$T/lib-r/files.txt; fi

# 4. where Robolectric finds the resources
cat > $T/test-config/com/android/tools/test_config.properties <<PROPS
android_resource_apk=$PWD/$T/resources.apk
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_custom_package=$PKG
PROPS
