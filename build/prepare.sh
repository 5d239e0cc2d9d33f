#!/usr/bin/env bash
# Runs in generate-sources (see pom.xml): unpacks the AAR libraries, makes R with Debian's aapt,
# and copies the sources that the compilers get (src/main/java and stubs/android, less build/left-out.txt).
set -euo pipefail
cd "$(dirname "$0")/.."
T=target
mkdir -p $T/aar $T/classes $T/generated-sources/r

# 1. AARs: classes into target/classes (on every class path from there), res/, assets/ and package for aapt.
res_args=() asset_args=() packages=com.dalvolix.broker.estate:com.melvovel.mvp:com.melvovel.widget:com.netease.nim.uikit
for aar in $T/aars/*.aar; do
  name=$(basename "$aar" .aar)
  dir=$T/aar/$name
  if [ ! -d "$dir" ] || [ "$aar" -nt "$dir" ]; then
    rm -rf "$dir" && mkdir -p "$dir" && unzip -qo "$aar" -d "$dir"
    for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
      # exit 11: the jar has no META-INF to leave out
      [ ! -f "$jar" ] || unzip -qo "$jar" -x 'META-INF/*' -d $T/classes 2>/dev/null || [ $? = 11 ]
    done
  fi
  [ ! -d "$dir/assets" ] || asset_args+=(-A "$dir/assets")
  if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
    res_args+=(-S "$dir/res")
    packages+=:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)
  fi
done

# 2. R and the resource table that Robolectric reads.
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${res_args[@]}" "${asset_args[@]}" \
  --extra-packages "$packages" -I /usr/share/android-framework-res/framework-res.apk \
  -J $T/generated-sources/r -F $T/resources.ap_

# 3. Sources less the left-out files.
rm -rf $T/src-main && mkdir -p $T/src-main
cp -r src/main/java/. $T/src-main/
[ -d stubs/android ] && cp -r stubs/android/. $T/src-main/
{ grep -v '^\s*\(#\|$\)' build/left-out.txt || true; } | sed 's|^src/main/java/||' | (cd $T/src-main && xargs -r rm -f)
cp -r $T/generated-sources/r/. $T/src-main/
