#!/usr/bin/env bash
# The Android part of the build, run by pom.xml before compiling: rewrites support-library AARs to
# androidx (Jetifier), unpacks the AARs (classes onto the class path, res into aapt, assets merged),
# runs aapt, writes the app's and each library's R class and Robolectric's test config.
set -euo pipefail
T=$PWD/target X=$PWD/target/aar G=$PWD/target/generated-sources/r
rm -rf "$X" "$G"
mkdir -p "$X/assets" "$X/r" "$G" "$T/classes" "$T/test-classes/com/android/tools"
main=$(tr : ' ' <"$T/aars.txt")
args=() n=0
for a in $main; do # androidx's own AARs keep some android.support names on purpose: not jetified
  n=$((n + 1))
  case $a in */androidx/* | */com/google/android/material/*) cp "$a" "$X/$n.aar" ;; *) args+=("$a" "$X/$n.aar") ;; esac
done
java -cp "$T/jetifier/*" tools/Jetify.java "${args[@]}"
if [ -d src/main/assets ]; then cp -r src/main/assets/. "$X/assets/"; fi
res=()
for i in $(seq $n); do
  d=$X/$i
  unzip -qo "$d.aar" -d "$d"
  for j in "$d"/classes.jar "$d"/libs/*.jar; do [ -e "$j" ] && unzip -qn "$j" -d "$T/classes"; done
  if [ -d "$d/assets" ]; then cp -rn "$d/assets/." "$X/assets/"; fi
  if [ -d "$d/res" ]; then
    # aapt v1 wants <item type="id">, no format on android: attrs, and @+id/ for forward references
    find "$d/res" -name '*.xml' -exec sed -i -e 's/<id name=\("[^"]*"\) *\/>/<item type="id" name=\1\/>/g' \
      -e 's/<attr format="[^"]*" \(name="android:\)/<attr \1/g' -e 's/"@id\//"@+id\//g' {} +
    res+=(-S "$d/res")
  fi
  p=$(grep -o 'package="[^"]*"' "$d/AndroidManifest.xml" | head -1 | cut -d'"' -f2)
  if [ -s "$d/R.txt" ]; then cat "$d/R.txt" >>"$X/r/$p"; fi
done
aapt package -f -m --auto-add-overlay --no-version-vectors -M src/main/AndroidManifest.xml \
  -I /usr/share/android-framework-res/framework-res.apk -S src/main/res "${res[@]}" -A "$X/assets" \
  -J "$G" --output-text-symbols "$X" -F "$T/resources.ap_"
# each library's R class: its own names (R.txt), the ids of the merged resources
for f in "$X"/r/*; do
  p=${f##*/}
  mkdir -p "$G/${p//.//}"
  sort -u -k2,3 "$f" | awk -v p="$p" 'BEGIN { print "package " p ";\npublic final class R {" }
    NR == FNR { v = $4; for (i = 5; i <= NF; i++) v = v " " $i; id[$2 " " $3] = v; next }
    ($2 " " $3) in id { if ($2 != t) { if (t != "") print "}"; t = $2; print "public static final class " t " {" }
      print "public static final " $1 " " $3 " = " id[$2 " " $3] ";" }
    END { if (t != "") print "}"; print "}" }' "$X/R.txt" - >"$G/${p//.//}/R.java"
done
for a in $(tr : '\n' <"$T/test-aars.txt" | grep -vxF -f <(tr : '\n' <"$T/aars.txt")); do
  unzip -p "$a" classes.jar >"$X/test.jar" && unzip -qn "$X/test.jar" -d "$T/test-classes"
done
cat >"$T/test-classes/com/android/tools/test_config.properties" <<END
android_resource_apk=$T/resources.ap_
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_merged_assets=$X/assets
android_custom_package=com.zenratia.texttopdf
END
