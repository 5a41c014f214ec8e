#!/usr/bin/env bash
# Maven step (generate-resources): unpacks the AARs that maven-dependency-plugin copied under
# target/aar, puts their classes on the class paths, packages src/main/res with every library's
# res/ through Debian's aapt, compiles the libraries' R classes and tells Robolectric where the
# manifest and the resources apk are. The app's R stays src/main/java/.../R.java.
set -euo pipefail
cd "$(dirname "$0")/.."
target=$PWD/target
framework=/usr/share/android-framework-res/framework-res.apk
rm -rf "$target/aar/unpacked" "$target/aar/res" "$target/generated-r"
mkdir -p "$target/classes" "$target/test-classes/com/android/tools" "$target/aar/unpacked" "$target/aar/res" "$target/generated-r"

packages=()
res_args=()
unpack() { # unpack AAR INTO_DIR
    local name dir
    name=$(basename "$1" .aar)
    dir=$target/aar/unpacked/$name
    unzip -qo "$1" -d "$dir"
    for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
        [ -f "$jar" ] && unzip -qo "$jar" -d "$2"
    done
    return 0
}
for aar in "$target"/aar/main/*.aar; do
    name=$(basename "$aar" .aar)
    unpack "$aar" "$target/classes"
    dir=$target/aar/unpacked/$name
    packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
    if [ -d "$dir/res" ]; then
        # aapt on this framework cannot read attributes newer than its API level, nor <id> tags.
        cp -r "$dir/res" "$target/aar/res/$name"
        find "$target/aar/res/$name" -name '*.xml' -exec sed -i -e '/<attr name="android:lStar"/d' \
            -e 's/ android:lStar="[^"]*"//' -e 's/<id name=/<item type="id" name=/' {} +
        res_args+=(-S "$target/aar/res/$name")
    fi
done
for aar in "$target"/aar/test/*.aar; do
    [ -f "$target/aar/main/$(basename "$aar")" ] || unpack "$aar" "$target/test-classes"
done

extra=$(printf '%s\n' "${packages[@]}" | sort -u | grep -vx com.garvalix.jdihmobile | paste -sd:)
aapt package -f -m --auto-add-overlay --non-constant-id -M src/main/AndroidManifest.xml -S src/main/res \
    "${res_args[@]}" -I "$framework" -F "$target/resources.apk" -J "$target/generated-r" \
    --extra-packages "$extra"
find "$target/generated-r" -name R.java ! -path '*/com/garvalix/jdihmobile/*' > "$target/aar/r-sources"
javac -nowarn --release 17 -d "$target/classes" @"$target/aar/r-sources"

cat > "$target/test-classes/com/android/tools/test_config.properties" <<EOF
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$target/resources.apk
android_custom_package=com.garvalix.jdihmobile
EOF
