#!/bin/bash
# Called by pom.xml (generate-sources): explodes the AARs Maven copied into target/aars,
# puts their classes on the class path, and makes R with Debian's aapt.
set -e
T=target
FRAMEWORK_RES=/usr/share/android-framework-res/framework-res.apk
for scope in main test; do
    out=$T/classes; [ $scope = test ] && out=$T/test-classes
    mkdir -p $out
    for aar in $T/aars/$scope/*.aar; do
        [ -e "$aar" ] || continue
        d=$T/exploded/$scope/$(basename "$aar" .aar)
        [ -d "$d" ] && continue
        mkdir -p "$d"; unzip -qo "$aar" -d "$d"
        [ -f "$d/classes.jar" ] && unzip -qo "$d/classes.jar" -d $out
        for j in "$d"/libs/*.jar; do [ -f "$j" ] && unzip -qo "$j" -d $out; done
    done
done
args=''; pkgs=''
for d in $T/exploded/main/*; do
    [ -d "$d/res" ] && args="$args -S $d/res"
    p=$(grep -o 'package="[^"]*"' "$d/AndroidManifest.xml" | head -1 | cut -d'"' -f2)
    [ -n "$p" ] && pkgs="$pkgs:$p"
done
assets=''; [ -d src/main/assets ] && assets='-A src/main/assets'
mkdir -p $T/generated-sources/r
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res $args $assets \
    -I $FRAMEWORK_RES --extra-packages ${pkgs#:} -J $T/generated-sources/r -F $T/resources.ap_
