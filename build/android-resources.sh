#!/usr/bin/env bash
# Build step run by Maven (generate-sources): unpacks the AARs that Maven copied, links the app's
# and the libraries' resources with Debian's aapt against Debian's framework-res.apk (R for every
# package, and the resources apk that Robolectric loads), and puts the AARs' classes beside the
# app's. Usage: android-resources.sh <target dir>
set -euo pipefail
shopt -s nullglob
target=$1
framework=/usr/share/android-framework-res/framework-res.apk
res=(-S src/main/res)
packages=()
mkdir -p "$target/classes" "$target/test-classes" "$target/tmp" "$target/generated-sources/r"
unpack() {
	local aar=$1 classes=$2 dir="$target/aar-unpacked/$(basename "$1" .aar)"
	rm -rf "$dir"
	mkdir -p "$dir"
	unzip -qo "$aar" -d "$dir"
	for jar in "$dir/classes.jar" "$dir"/libs/*.jar; do
		unzip -qo "$jar" -d "$classes"
	done
	if [ "$classes" = "$target/classes" ]; then
		if [ -d "$dir/res" ]; then
			# aapt 1 rejects the short form <id name="x"/> that newer AARs use
			find "$dir/res" -path '*/values*/*.xml' -exec sed -i -E 's#<id name="([^"]*)"\s*/>#<item type="id" name="\1"/>#g' {} +
			res+=(-S "$dir/res")
		fi
		packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)")
	fi
}
for aar in "$target"/aar/*.aar; do unpack "$aar" "$target/classes"; done
for aar in "$target"/aar-test/*.aar; do unpack "$aar" "$target/test-classes"; done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -I "$framework" "${res[@]}" \
	--extra-packages "$(IFS=:; echo "${packages[*]}")" -J "$target/generated-sources/r" -F "$target/resources.ap_"
