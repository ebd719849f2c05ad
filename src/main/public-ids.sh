#!/usr/bin/env bash
# Pins every resource of a res/ copy to the id that the committed R.java gives it, so that aapt's
# resource table matches R.java: writes values/public.xml for the resources that res/ defines and
# values/ids.xml declaring every id of R.id.
# Usage: public-ids.sh path/to/R.java path/to/res-copy
set -eu
r_java=$1
res=$2
values=$(cat "$res"/values/*.xml 2>/dev/null || true)

defined() { # type name
	case $1 in
	id|attr) return 0 ;;
	layout|drawable) ls "$res"/$1*/"$2".* >/dev/null 2>&1 ;;
	array) grep -qE "<(string-|integer-)?array name=\"$2\"" <<<"$values" ;;
	*) grep -qE "<(item type=\"$1\"|$1) name=\"$2\"" <<<"$values" ;;
	esac
}

{
	echo '<?xml version="1.0" encoding="utf-8"?>'
	echo '<resources>'
	awk '/public static final class [a-z]+ \{/ { type = $5 }
	     /public static final int [A-Za-z0-9_]+ = 0x/ { sub(/;/, "", $7); print type, $5, $7 }' "$r_java" |
	while read -r type name id; do
		[ "$type" = styleable ] && continue
		[ "$type" = style ] && name=${name//_/.}
		if defined "$type" "$name"; then
			echo "    <public type=\"$type\" name=\"$name\" id=\"$id\" />"
		fi
	done
	echo '</resources>'
} > "$res/values/public.xml"

{
	echo '<?xml version="1.0" encoding="utf-8"?>'
	echo '<resources>'
	awk '/public static final class [a-z]+ \{/ { type = $5 }
	     type == "id" && /public static final int/ { print "    <item type=\"id\" name=\"" $5 "\" />" }' "$r_java"
	echo '</resources>'
} > "$res/values/ids.xml"
