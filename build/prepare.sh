#!/usr/bin/env bash
# Unzips each AAR that maven-dependency-plugin copied to target/aars: its classes.jar goes into
# target/classes (so javac, kotlinc and Robolectric see it), its res/ and manifest package go to aapt.
# Then Debian's aapt builds R for the app and for each AAR package, and the resource APK that
# Robolectric loads through test_config.properties.
set -euo pipefail
cd "$(dirname "$0")/.."
T=target
mkdir -p "$T/classes" "$T/aar" "$T/generated-sources/r" "$T/test-classes/com/android/tools"

res_args=()
packages="com.briroza.jkhbkj.cmp:com.briroza.jkhbkj.core:com.briroza.jkhbkj.center:com.briroza.jkhbkj.main:com.briroza.jkhbkj.other"
for aar in "$T"/aars/*.aar; do
    name=$(basename "$aar" .aar)
    dir="$T/aar/$name"
    if [ ! -d "$dir" ] || [ "$aar" -nt "$dir" ]; then
        rm -rf "$dir"
        mkdir -p "$dir"
        unzip -q -o "$aar" -d "$dir"
        if [ -f "$dir/classes.jar" ]; then
            unzip -q -o "$dir/classes.jar" -d "$T/classes"
        fi
    fi
    if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
        res_args+=(-S "$dir/res")
        pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)
        [ -n "$pkg" ] && packages="$packages:$pkg"
    fi
done

# SmartRefreshLayout is built against the support library: point it at AndroidX.
python3 build/jetify.py "$T/classes/com/scwang"

# AARs that only the tests use (Robolectric's androidx.test monitor): classes into target/test-classes.
for aar in "$T"/aars-test/*.aar; do
    name=$(basename "$aar")
    [ -f "$T/aars/$name" ] && continue
    unzip -q -o -p "$aar" classes.jar > "$T/test-aar.jar" && unzip -q -o "$T/test-aar.jar" -d "$T/test-classes"
done
rm -f "$T/test-aar.jar"

assets=()
[ -d src/main/assets ] && assets=(-A src/main/assets)

aapt package -f -m --auto-add-overlay \
    -M src/main/AndroidManifest.xml -S src/main/res "${res_args[@]}" "${assets[@]}" \
    -I /usr/share/android-framework-res/framework-res.apk \
    -J "$T/generated-sources/r" -F "$T/resources.ap_" \
    --extra-packages "$packages"

base=$(pwd)
cat > "$T/test-classes/com/android/tools/test_config.properties" <<PROPS
android_resource_apk=$base/$T/resources.ap_
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_merged_assets=$base/src/main/assets
android_custom_package=com.briroza.jkhbkj
PROPS
