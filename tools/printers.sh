#!/usr/bin/env bash
# The printers of the print jobs (README, "Printing"): Debian's CUPS with its PDF printer "PDF"
# (cups-pdf, the default destination: a job becomes a PDF in ~/PDF of the user who prints) and
# two label printers, "Argox" and "Sato", that keep the bytes of their last job in LABELS/<name>
# (the Argox and Sato label frames print to the printer whose name holds "argox" / "sato").
# Usage: bash tools/printers.sh [LABELS [CUPSDIR]]
#   LABELS   folder of the label printers' files (default /var/spool/labels)
#   CUPSDIR  when given, a cupsd of its own keeps its settings, spool, logs and socket
#            (CUPSDIR/cups.sock) in that folder, beside other cupsd's in other network namespaces
set -euo pipefail
here=$(cd "$(dirname "$0")" && pwd)
labels=$(realpath -m "${1:-/var/spool/labels}")
if ! command -v cupsd >/dev/null || ! command -v lpr >/dev/null || [ ! -e /usr/lib/cups/backend/cups-pdf ]; then
  apt-get update -qq && apt-get install -y -qq cups cups-bsd printer-driver-cups-pdf >/dev/null
fi
mkdir -p "$labels" && chmod 1777 "$labels"
if [ -n "${2:-}" ]; then
  c=$(realpath -m "$2")
  mkdir -p "$c"/etc/ppd "$c"/etc/ssl "$c"/spool/tmp "$c"/cache "$c"/state "$c"/log
  cp /etc/cups/raw.types /etc/cups/raw.convs "$c/etc/"
  sed -e 's#^Listen localhost:631#Listen 127.0.0.1:631#' -e "s#^Listen /run/cups/cups.sock#Listen $c/cups.sock#" \
    /etc/cups/cupsd.conf > "$c/etc/cupsd.conf"
  printf '%s\n' "SystemGroup root lpadmin" "ServerRoot $c/etc" "RequestRoot $c/spool" "CacheDir $c/cache" \
    "StateDir $c/state" "TempDir $c/spool/tmp" "AccessLog $c/log/access_log" "ErrorLog $c/log/error_log" \
    "PageLog $c/log/page_log" "FileDevice Yes" > "$c/etc/cups-files.conf"
  export CUPS_SERVER=$c/cups.sock
  lpstat -r | grep -q 'is running' || cupsd -c "$c/etc/cupsd.conf" -s "$c/etc/cups-files.conf"
else
  grep -q '^FileDevice Yes' /etc/cups/cups-files.conf || echo 'FileDevice Yes' >> /etc/cups/cups-files.conf
  lpstat -r | grep -q 'is running' || cupsd
fi
for i in $(seq 50); do lpstat -r | grep -q 'is running' && break; sleep 0.2; done
lpadmin -p PDF -E -v cups-pdf:/ -P /usr/share/ppd/cups-pdf/CUPS-PDF_opt.ppd 2>/dev/null
lpadmin -d PDF
for p in Argox Sato; do lpadmin -p "$p" -E -v "file://$labels/$p" -P "$here/label.ppd" 2>/dev/null; done
lpstat -v
