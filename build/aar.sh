#!/usr/bin/env bash
# Called by Maven in generate-sources. Maven copies the androidx AARs (and the androidx jars) into
# target/aar but puts no AAR on a class path, so this unpacks their classes into target/classes, packs
# the app's resources with theirs through Debian's aapt into target/app.ap_ (the APK that Robolectric
# loads), and compiles the libraries' R classes. The app's own R.java is checked in; public.xml pins it.
set -euo pipefail
cd "$(dirname "$0")/.."
t=target
gen=$t/generated-sources/aapt
mkdir -p $t/classes $gen
res=() pkgs=()
for f in $t/aar/*.jar; do
  unzip -qo "$f" -d $t/classes
done
for f in $t/aar/*.aar; do
  d=${f%.aar}
  rm -rf "$d" && unzip -qo "$f" -d "$d"
  [ -f "$d/classes.jar" ] && unzip -qo "$d/classes.jar" -d $t/classes
  [ -d "$d/res" ] || continue
  # aapt v1 knows neither <id name> nor the API 31 attribute android:lStar (its framework is API 29).
  { grep -rlE '<id name=|android:lStar' "$d/res" || true; } | xargs -r sed -i -E \
    -e 's#<id name="([^"]*)"[^/>]*/>#<item type="id" name="\1"/>#g' \
    -e '/<attr name="android:lStar"/d' -e 's# android:lStar="[^"]*"##g'
  res+=(-S "$d/res")
  pkgs+=("$(grep -o 'package="[^"]*"' "$d/AndroidManifest.xml" | cut -d'"' -f2)")
done
rm -rf $t/classes/module-info.class $t/classes/META-INF/versions
extra=$(IFS=:; echo "${pkgs[*]:1}")
assets=()
[ -d src/test/assets ] && assets=(-A src/test/assets)
aapt package -f -m --auto-add-overlay --non-constant-id -M src/main/AndroidManifest.xml -S src/main/res \
  "${res[@]}" -I /usr/share/android-framework-res/framework-res.apk "${assets[@]}" -F $t/app.ap_ -J $gen \
  --custom-package "${pkgs[0]}" --extra-packages "$extra"
javac -nowarn -d $t/classes $(find $gen -name R.java)
