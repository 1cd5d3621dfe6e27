#!/usr/bin/env bash
# Lays out src/main/java, less the files named in build-excludes.txt (one path a line, from the project
# folder), as links in target/included-sources, the source folder of kotlinc and javac.
# Run from the project base directory.
set -euo pipefail
OUT=target/included-sources
rm -rf "$OUT"
mkdir -p "$OUT"
touch build-excludes.txt
find src/main/java -type f \( -name '*.java' -o -name '*.kt' \) | sort | while read -r f; do
  grep -qxF "$f" build-excludes.txt && continue
  rel=${f#src/main/java/}
  mkdir -p "$OUT/$(dirname "$rel")"
  ln -s "$PWD/$f" "$OUT/$rel"
done
