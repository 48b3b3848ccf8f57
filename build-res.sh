#!/usr/bin/env bash
# Build step (Maven's generate-sources): unpacks the AARs that Maven copied to target/aar, puts
# their classes into target/classes (test ones into target/test-classes), then runs Debian's aapt
# over the app's resources and theirs, giving the R classes, the resource package and the
# test_config.properties through which Robolectric finds them.
set -euo pipefail
cd "$(dirname "$0")"
t=target
mkdir -p $t/aar/unpacked
res=()
pkgs=()
for scope in main test; do
    out=$t/classes
    [ $scope = test ] && out=$t/test-classes
    mkdir -p $out
    for aar in $t/aar/$scope/*.aar; do
        name=$(basename "$aar" .aar)
        # The test copy holds the main AARs as well: those are done already.
        [ $scope = test ] && [ -f $t/aar/main/$name.aar ] && continue
        dir=$t/aar/unpacked/$name
        if [ ! -d $dir ]; then
            unzip -qo "$aar" -d $dir
            for jar in $dir/classes.jar $dir/libs/*.jar; do
                [ -f "$jar" ] && unzip -qo "$jar" -d $out
            done
        fi
        [ $scope = main ] || continue
        [ -n "$(ls -A $dir/res 2>/dev/null)" ] && res+=(-S $dir/res)
        pkgs+=($(sed -n 's/.*package="\([^"]*\)".*/\1/p' $dir/AndroidManifest.xml | head -1))
    done
done

mkdir -p $t/generated-sources/r
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" \
    -I /usr/share/android-framework-res/framework-res.apk -J $t/generated-sources/r -F $t/face.ap_ \
    --extra-packages "$(printf '%s\n' "${pkgs[@]}" | sort -u | paste -sd:)"

mkdir -p $t/test-classes/com/android/tools
cat > $t/test-classes/com/android/tools/test_config.properties <<EOF
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$PWD/$t/face.ap_
android_custom_package=com.pelretor.face
EOF
