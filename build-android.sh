#!/usr/bin/env bash
# Unpacks the AAR and apklib dependencies Maven copied into target/, puts their classes on the
# class path (target/classes), their sources into a generated source root, and links the app's
# resources with theirs through aapt: R classes in target/generated-sources/r, the resource table
# in target/resources.ap_, and the file Robolectric reads to find both.
set -euo pipefail
base=$(cd "$(dirname "$0")" && pwd)
t="$base/target"
mkdir -p "$t/classes" "$t/test-classes/com/android/tools" "$t/generated-sources/r" "$t/generated-sources/apklib"

res_args=()
packages=()

unzip_classes() { # jar, target dir; exit code 11 only says no META-INF entry was there to leave out
    unzip -q -o "$1" -d "$2" -x 'META-INF/*' 2>/dev/null || [ $? -eq 11 ]
}

manifest_package() {
    sed -n 's/.*package="\([^"]*\)".*/\1/p' "$1" | head -n 1
}

add_library() { # dir of an unpacked library
    local dir=$1 pkg
    if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
        res_args+=(-S "$dir/res")
        pkg=$(manifest_package "$dir/AndroidManifest.xml")
        [ -n "$pkg" ] && packages+=("$pkg")
    fi
    return 0
}

for aar in "$t"/aar/main/*.aar; do
    dir="$t/aar-unpacked/$(basename "$aar" .aar)"
    rm -rf "$dir" && mkdir -p "$dir"
    unzip -q -o "$aar" -d "$dir"
    for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
        [ -f "$jar" ] && unzip_classes "$jar" "$t/classes"
    done
    add_library "$dir"
done

# AARs only the tests need (androidx.test:monitor through Robolectric): surefire adds their classes
for aar in "$t"/aar/test/*.aar; do
    [ -f "$t/aar/main/$(basename "$aar")" ] && continue
    dir="$t/aar-unpacked/test-$(basename "$aar" .aar)"
    rm -rf "$dir" && mkdir -p "$dir"
    unzip -q -o "$aar" -d "$dir"
    [ -f "$dir/classes.jar" ] && unzip_classes "$dir/classes.jar" "$t/test-aar-classes"
done

for apklib in "$t"/apklib/*.apklib; do
    dir="$t/apklib-unpacked/$(basename "$apklib" .apklib)"
    rm -rf "$dir" && mkdir -p "$dir"
    unzip -q -o "$apklib" -d "$dir"
    cp -r "$dir"/src/. "$t/generated-sources/apklib/"
    add_library "$dir"
done

# ViewPagerIndicator 2.4.1 declares a private method that LinearLayout now declares protected
sed -i 's/private boolean hasDividerBeforeChildAt/protected boolean hasDividerBeforeChildAt/' \
    "$t/generated-sources/apklib/com/viewpagerindicator/IcsLinearLayout.java"

extra=$(IFS=:; echo "com.braledex.base:${packages[*]}")
aapt package -f -m --auto-add-overlay --extra-packages "$extra" \
    -M "$base/src/main/AndroidManifest.xml" -S "$base/src/main/res" "${res_args[@]}" \
    $( [ -d "$base/src/main/assets" ] && echo -A "$base/src/main/assets" ) \
    -I /usr/share/android-framework-res/framework-res.apk \
    -J "$t/generated-sources/r" -F "$t/resources.ap_"

cat > "$t/test-classes/com/android/tools/test_config.properties" <<EOF
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_resource_apk=$t/resources.ap_
android_custom_package=com.zenrevex.ipai
EOF
