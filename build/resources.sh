#!/bin/bash
# Unpacks the library aars (classes into target/classes, test-only ones into target/test-aar-classes,
# resources for aapt) and runs Debian's aapt over the app's and the libraries' resources: R.java
# for the app and each library package, and the resource table that Robolectric loads.
set -e
cd "$(dirname "$0")/.."
T=target
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
mkdir -p $T/classes/com/android/tools $T/generated-sources/r $T/aar-unpacked
res_args=()
packages=()
for aar in $T/aar/*.aar; do
    name=$(basename "$aar" .aar)
    dir=$T/aar-unpacked/$name
    if [ ! -d "$dir" ]; then
        rm -rf "$dir.tmp"
        unzip -q -o "$aar" -d "$dir.tmp"
        # aapt1 knows only the old form of id declarations.
        [ -d "$dir.tmp/res" ] && find "$dir.tmp/res" -name '*.xml' -exec sed -i -E 's#<id name="([^"]*)"[[:space:]]*/>#<item type="id" name="\1"/>#g' {} +
        mv "$dir.tmp" "$dir"
    fi
    [ -f "$dir/classes.jar" ] && [ ! -f "$dir/.classes" ] && unzip -q -o "$dir/classes.jar" -d $T/classes && touch "$dir/.classes"
    if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
        res_args+=(-S "$dir/res")
    fi
    pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)
    # androidx.cardview keeps the R.java of the first commit, with its fixed ids.
    if [ -n "$pkg" ] && [ "$pkg" != androidx.cardview ]; then
        packages+=("$pkg")
    fi
done
# Test-only aars (androidx.test, which Robolectric uses) put their classes in target/test-aar-classes,
# which surefire adds to the test class path.
mkdir -p $T/test-aar-classes
for aar in $T/aar-test/*.aar; do
    [ -f "$T/aar/$(basename "$aar")" ] && continue
    unzip -q -o -p "$aar" classes.jar > $T/test-aar.jar && unzip -q -o $T/test-aar.jar -d $T/test-aar-classes
done
rm -f $T/test-aar.jar
extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay \
    -M src/main/AndroidManifest.xml \
    -S src/main/res "${res_args[@]}" \
    -I $FRAMEWORK \
    --extra-packages "$extra" \
    -J $T/generated-sources/r \
    -F $T/resources.ap_
cat > $T/classes/com/android/tools/test_config.properties <<EOF
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_merged_resources=$PWD/src/main/res
android_merged_assets=$PWD/src/main/assets
android_resource_apk=$PWD/$T/resources.ap_
android_custom_package=com.example.wasomipos
EOF
