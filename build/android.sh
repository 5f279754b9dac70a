#!/usr/bin/env bash
# Android part of the Maven build (run by maven-antrun-plugin in generate-sources):
# unpacks the AARs, generates R with aapt, packs the resource apk, writes Robolectric's
# test_config.properties, compiles the engine stand-in's native library and makes the server
# stand-in's TLS key with a trust store that holds its certificate.
# Usage: build/android.sh <framework-res.apk> <java.home>
set -euo pipefail
FRAMEWORK=$1
JAVA_HOME_DIR=$2
ROOT=$(pwd)
T=$ROOT/target
mkdir -p "$T/classes" "$T/test-classes/com/android/tools" "$T/generated-sources/r" "$T/native" "$T/aar-unpacked"

res_args=()
packages=()
unpack() { # $1 aar folder, $2 classes output
    for aar in "$1"/*.aar; do
        [ -e "$aar" ] || continue
        local dir=$T/aar-unpacked/$(basename "$aar" .aar)
        rm -rf "$dir" && mkdir -p "$dir" && (cd "$dir" && unzip -qo "$aar")
        for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
            [ -e "$jar" ] && (cd "$2" && unzip -qo "$jar" -x 'META-INF/*')
        done
        if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
            # aapt v1 does not know the short <id name="x"/> form.
            find "$dir/res" -name '*.xml' -path '*values*' -exec sed -i 's|<id name="\([^"]*\)"\s*/>|<item type="id" name="\1"/>|g' {} +
            res_args+=(-S "$dir/res")
            packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
        fi
    done
}
unpack "$T/aars/main" "$T/classes"
unpack "$T/aars/test" "$T/test-classes"

extra=$(IFS=:; echo "com.bp:org.cocos2dx.lib:${packages[*]}")
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -I "$FRAMEWORK" \
    -S src/main/res "${res_args[@]}" -A src/main/assets --extra-packages "$extra" \
    -J "$T/generated-sources/r" -F "$T/resources.ap_"

cat > "$T/test-classes/com/android/tools/test_config.properties" <<EOF
android_merged_manifest=$ROOT/src/main/AndroidManifest.xml
android_resource_apk=$T/resources.ap_
android_custom_package=live.wallpaper.t910000651
EOF

gcc -shared -fPIC -I"$JAVA_HOME_DIR/include" -I"$JAVA_HOME_DIR/include/linux" \
    -o "$T/native/libcocos2dcpp.so" stubs/native/cocos2dcpp.c

keytool=$JAVA_HOME_DIR/bin/keytool
rm -f "$T/stub-server.p12" "$T/stub-server.cer" "$T/stub-trust.p12"
"$keytool" -genkeypair -alias stub -keyalg RSA -keysize 2048 -validity 3650 -dname CN=api.example \
    -ext SAN=dns:api.example,dns:events.example -storetype PKCS12 -keystore "$T/stub-server.p12" \
    -storepass stubserver -keypass stubserver
"$keytool" -exportcert -alias stub -keystore "$T/stub-server.p12" -storepass stubserver -file "$T/stub-server.cer"
"$keytool" -importcert -noprompt -alias stub -file "$T/stub-server.cer" -storetype PKCS12 \
    -keystore "$T/stub-trust.p12" -storepass stubserver
